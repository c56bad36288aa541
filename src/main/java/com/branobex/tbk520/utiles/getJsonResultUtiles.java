/*
 * Turns request parameters into a query string. Input may be JSON object text or a "key=value&..."
 * string. Keys are kept as given, and each value passes through SettingUtiles.getEncodeResult.
 * Pairs whose value is empty are dropped. Pairs are joined with "&", and there is no trailing
 * separator.
 */
package com.branobex.tbk520.utiles;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class getJsonResultUtiles {

    /******
     * 获取请求参数 key=编码后的value 拼接字符串
     * @param parmasString
     * @param isJsonParmas  是否是json 类型...true 是json格式
     */
    public static String getValueEncodeParmas(String parmasString, boolean isJsonParmas) {
        return isJsonParmas ? getValueEncodeFromJson(parmasString) : getValueEncodeFromKeyValue(parmasString);
    }

    /***************
     *
     * @param parmasJson  json 格式请求
     */
    private static String getValueEncodeFromJson(String parmasJson) {
        JSONObject result = null;
        ArrayList<String> list_json_key = new ArrayList<>();
        try {
            // If parsing fails, result stays null and the key list stays empty, so the method
            // returns "".
            result = new JSONObject(parmasJson);
            Iterator<String> it = result.keys();
            list_json_key.clear();
            while (it.hasNext()) {
                String key = it.next();
                // Android's getString turns non-string values into text, for example 5 into "5".
                String value = result.getString(key);
                // 数组装载
                if(!TextUtils.isEmpty(value)){
                    list_json_key.add(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getJsonValueEncode(list_json_key, result);

    }

    /**
     * Example: {"a":"1","b":"","c":"x"} yields "a=" plus the encoded "1", then "&c=" plus the
     * encoded "x". Order follows the keys' iteration order.
     */
    private static String getJsonValueEncode(ArrayList<String> list_json_key, JSONObject result) {
        StringBuffer singA = new StringBuffer();
        for (int i = 0; i < list_json_key.size(); i++) {
            String value = "";
            try {
                value = result.getString(list_json_key.get(i));
                singA.append(list_json_key.get(i));
                singA.append("=");
                singA.append(SettingUtiles.getEncodeResult(value));
                if (i < list_json_key.size() - 1) {
                    singA.append("&");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return singA.toString();
    }


    /***************
     *
     * @param parmasJson  key=value 格式请求
     */
    private static String getValueEncodeFromKeyValue(String parmasJson) {
        HashMap<String, String> keyValueMap = new HashMap<>();
        ArrayList<String> list_key = new ArrayList<>();
        // Example: an empty input gives one empty piece, which has no "=", so the result is "".
        String[] keyValues = parmasJson.split("&");
        for (int j = 0; j < keyValues.length; j++) {
            // The limit of 2 keeps later "=" in the value: "t=a=b" gives key "t" and value "a=b".
            // Pieces without "=" or with an empty value, like "b=" or "c", are skipped.
            String[] keyValue = keyValues[j].split("=", 2);
            if(keyValue.length==2 && !TextUtils.isEmpty(keyValue[1])){
                keyValueMap.put(keyValue[0], keyValue[1]);
                list_key.add(keyValue[0]);
            }
        }
        return getInnerValueEncode(list_key, keyValueMap);

    }

    /**
     * A repeated key appears once per occurrence but always with the map's last value: "k=1&k=2"
     * yields k=enc(2)&k=enc(2).
     */
    private static String getInnerValueEncode(ArrayList<String> list_key, HashMap<String, String> keyValueMap) {
        StringBuffer singA = new StringBuffer();
        for (int i = 0; i < list_key.size(); i++) {
            String value = keyValueMap.get(list_key.get(i));
            singA.append(list_key.get(i));
            singA.append("=");
            singA.append(SettingUtiles.getEncodeResult(value));
            if (i < list_key.size() - 1) {
                singA.append("&");
            }
        }
        return singA.toString();
    }

}
