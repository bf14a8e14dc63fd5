// Stand-in for the Baidu face SDK's Md5: the lower-case hex MD5 of a string in a charset.
package com.baidu.aip.fl.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5 {

    public static String MD5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }
}
