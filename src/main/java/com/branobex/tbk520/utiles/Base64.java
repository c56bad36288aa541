/*
 * Encodes bytes as one unbroken Base64 string through Android's Base64 with NO_WRAP.
 */
package com.branobex.tbk520.utiles;

/**
 * Base64 编码（不换行）
 */
public class Base64 {
    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
