/*
 * Splits text into one Token per char. Han characters pass through the ICU "Han-Latin;
 * Latin-Ascii" transliterator, which gives lowercase Latin letters without tone marks, and the
 * first letter becomes the abbreviation. Any other char stays as itself in both fields. One lazily
 * created instance is shared through the synchronized getInstance.
 */
package com.zenvira.tlib.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Describe:汉字转拼音，逐字切分为Token（用于联系人按拼音排序）
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    /**
     * android.icu.text.Transliterator exists only from API level 24.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-Ascii");

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public static class Token {
        /**
         * 1 原样保留的字符（字母、数字、符号），2 汉字
         */
        public int type;
        /**
         * 汉字的拼音（小写，无声调），其它字符为其本身
         */
        public String pinyin;
        /**
         * 拼音首字母，其它字符为其本身
         */
        public String abbreviation;
    }

    public ArrayList<Token> toTokens(String text) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return tokens;
        }
        // Walks UTF-16 chars, so a character outside the Basic Multilingual Plane yields two
        // surrogate tokens. Their script is UNKNOWN, so both become type 1.
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            Token token = new Token();
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                token.type = 2;
                token.pinyin = transliterator.transliterate(c);
                // Example: "中" becomes pinyin "zhong" and abbreviation "z".
                token.abbreviation = token.pinyin.substring(0, 1);
            } else {
                token.type = 1;
                token.pinyin = c;
                token.abbreviation = c;
            }
            tokens.add(token);
        }
        return tokens;
    }
}
