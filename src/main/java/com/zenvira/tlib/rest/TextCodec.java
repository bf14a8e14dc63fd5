/*
 * Converts between strings and UTF-8 bytes. encode and decode simply delegate to stringToBytes and
 * bytesToString, which print the stack trace and return null if conversion throws.
 */
package com.zenvira.tlib.rest;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TextCodec {
    private static String charset = "utf-8";

    private static String aesKey = "AES_KEY_PLACEHOLDER";
    private static byte[] iv = "AES_IV_PLACEHOLDER".getBytes();

    public static byte[] stringToBytes(String value) {
        IvParameterSpec setup = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes(), "AES");

        try {
            // Only this line produces the result. A null value throws NullPointerException here,
            // which the catch turns into a null return.
            return value.getBytes(charset);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String bytesToString(byte[] value) {
        try {
            return new String(value, charset);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static byte[] encode(String request) {
        return stringToBytes(request);
    }

    public static String decode(byte[] response) {
        return bytesToString(response);
    }
}
