/*
 * Builds a request signature from parameters given either as a JSON object string or as a
 * "k=v&k=v" string. Both paths gather the keys, sort them in natural String order and join them as
 * "k=v" pairs separated by "&". getParmasSign then appends "&key=" and the secret, passes the
 * result to MD5.digest and uppercases the digest.
 */
package com.branobex.tbk520.utiles;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParmasSignUtile {
    /**
     * 获取加密后的Sign加密签名
     */
    public static String getParmasSign(String paramsJsonString, String key, boolean isParmasJson) {

        // The flag picks the parser; for example, JSON {"b":"2","a":"1"} with key "k" is hashed as
        // the text "a=1&b=2&key=k".
        String oldSign = "";
        if (isParmasJson) {
            oldSign = getKeyFromJson(paramsJsonString);
        } else {
            oldSign = getSignFromKeyValue(paramsJsonString);
        }
        String stringSignTemp = oldSign + "&key=" + key;
        String signValue = MD5.digest(stringSignTemp)
                .toUpperCase();
        // Logs only the sorted parameter string, without the appended key.
        Log.e("my_log", "排序完的参数：" + oldSign);
        return signValue;
    }

    /**
     * 输入参数是：“key=value&key=value&key=value”,输出已经按key的大小排好序的字符串，中间已经调用了getInnerSign方法
     */
    private static String getSignFromKeyValue(String paramsJsonString) {
        HashMap<String, String> keyValueMap = new HashMap<String, String>();
        ArrayList<String> list_key = new ArrayList<String>();
        // Only pieces that split into exactly two parts are kept, so "a=" (which splits to ["a"])
        // and "a=b=c" (three parts) are both dropped. A repeated key is added to the list twice
        // but keeps only its last value in the map, so it appears twice with that value.
        String[] keyValues = paramsJsonString.split("&");
        for (int i = 0; i < keyValues.length; i++) {
            String[] keyValue = keyValues[i].split("=");
            if (keyValue.length == 2) {
                keyValueMap.put(keyValue[0], keyValue[1]);
                list_key.add(keyValue[0]);
            }
        }

        return getInnerSign(list_key, keyValueMap);
    }

    /**
     * 把keyValueMap排好序之后拼在一起，list_key是key的list，keyValueMap是key和value的一一对应
     */
    private static String getInnerSign(ArrayList<String> list_key,
                                       HashMap<String, String> keyValueMap) {


        // Sorts the caller's list in place by UTF-16 code units, so uppercase keys come before
        // lowercase ones ("B" before "a").
        Collections.sort(list_key);

        StringBuffer singA = new StringBuffer();
        for (int i = 0; i < list_key.size(); i++) {
            String value = keyValueMap.get(list_key.get(i));
            singA.append(list_key.get(i));
            singA.append("=");
            singA.append(value);
            // The "&" goes only between pairs, never after the last one.
            if (i < list_key.size() - 1) {
                singA.append("&");
            }
        }

        return singA.toString();
    }

    /**
     * 从json字符串中取出值,不为空的参数
     */
    private static String getKeyFromJson(String paramsJsonString) {
        ArrayList<String> list_json_key = new ArrayList<String>();
        JSONObject result = null;
        try {
            // On malformed JSON the exception is only printed, result stays null and the key list
            // stays empty. getJsonSign then returns "", and the signature covers just "&key=" plus
            // the secret.
            result = new JSONObject(paramsJsonString);
            Iterator it = result.keys();
            list_json_key.clear();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = result.getString(key);
                // Keys whose string value is empty are left out of the signature entirely.
                if (!TextUtils.isEmpty(value)) {
                    list_json_key.add(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getJsonSign(list_json_key, result);
    }

    /**
     * 把json对象按照key排好序，并且合在一起
     */
    private static String getJsonSign(ArrayList<String> list_json_key, JSONObject result) {
        Collections.sort(list_json_key);
        StringBuffer singA = new StringBuffer();
        for (int i = 0; i < list_json_key.size(); i++) {
            try {
                // If reading one key throws, that pair is skipped and the loop goes on with the
                // next key.
                String value = result.getString(list_json_key.get(i));
                singA.append(list_json_key.get(i));
                singA.append("=");
                singA.append(value);
                if (i < list_json_key.size() - 1) {
                    singA.append("&");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return singA.toString();
    }

}
