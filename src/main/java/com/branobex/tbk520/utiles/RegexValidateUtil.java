/*
 * Checks a mobile number by pattern. The second digit must be 3 to 9, and null or empty input
 * returns false.
 */
package com.branobex.tbk520.utiles;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexValidateUtil {
    /**
     * 手机号：1开头的11位数字
     */
    public static boolean checkMobileNumber(String mobileNumber) {
        return !TextUtils.isEmpty(mobileNumber) && Pattern.matches("^1[3-9]\\d{9}$", mobileNumber);
    }
}
