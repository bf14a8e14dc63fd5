/*
 * Hashes the UTF-8 bytes of text with MessageDigest MD5 and writes each digest byte as two
 * lowercase hex digits.
 */
package com.zenvira.tlib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Describe:MD5摘要，用作缓存文件名与去重键
 */
public class Md5Utils {

    /**
     * @return UTF-8 字节的 MD5，32位小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so the byte -1 prints "ff". Sixteen
                // bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
