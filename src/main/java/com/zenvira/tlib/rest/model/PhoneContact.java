/*
 * Phone contact that sorts by the pinyin derived from its name, grouping entries under an
 * upper-case first letter A–Z or "#". The pinyin and first letter are computed lazily on the first
 * call to getFirstLetter, which compareTo always calls first. _type records whether any token of
 * the name was of type 2.
 */
package com.zenvira.tlib.rest.model;

import android.text.TextUtils;

import com.zenvira.tlib.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Locale;

public class PhoneContact implements Comparable<PhoneContact> {
    private String name;
    private boolean imported;
    private String mobile;
    private String pinyin;
    private String firstChar;

    /**
     * Starts at 1 and is set to 2 by setPinYinByName when any name token has type 2; it never
     * returns to 1.
     */
    private int _type = 1;

    /**
     * getFirstLetter runs before getPinyin, so the pinyin is filled in before it is compared.
     * Contacts under "#" sort after lettered ones: comparing "A" with "#" returns -1 and "#" with
     * "A" returns 1.
     */
    @Override
    public int compareTo(PhoneContact o) {
        // Two contacts with the same first letter, special or not, are ordered by pinyin.
        if (getFirstLetter().equals(o.getFirstLetter())) return getPinyin().compareTo(o.getPinyin());
        if ((getFirstLetter().equals("@") || o.getFirstLetter().equals("#"))) return -1;
        if ((getFirstLetter().equals("#") || o.getFirstLetter().equals("@"))) return 1;
        return getPinyin().compareTo(o.getPinyin());
    }

    public PhoneContact(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isImported() {
        return imported;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * @return 联系人拼音首字母，A-Z，其它为#
     */
    public String getFirstLetter() {
        // firstChar is cached after the first call, so a later setName or setPinyin does not
        // change the letter.
        if (TextUtils.isEmpty(firstChar)) {
            setPinYinByName(name);
            // An empty pinyin, for example from an empty name, falls back to "#".
            firstChar = getPinyin().isEmpty() ? "#" : getPinyin().substring(0, 1);
        }

        // Anything outside upper-case A–Z, such as a digit, becomes "#"; the upper-casing in
        // setPinYinByName lets lower-case letters pass this test.
        if (!firstChar.matches("[A-Z]")) {
            firstChar = "#";
        }
        return firstChar;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    private void setPinYinByName(String name) {
        ArrayList<PinyinHelper.Token> tokens = PinyinHelper.getInstance().toTokens(name);
        StringBuilder stringBuilder = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (PinyinHelper.Token token : tokens) {
                // Type-2 tokens add their abbreviation; all other tokens add their pinyin.
                if (2 == token.type) {
                    _type = 2;
                    stringBuilder.append(token.abbreviation);
                } else {
                    stringBuilder.append(token.pinyin);
                }
            }
        }
        // Upper-casing makes the first letter match [A-Z]; for example, a pinyin of zhang becomes
        // ZHANG, giving first letter Z.
        String sortString = stringBuilder.toString().toUpperCase(Locale.CHINESE);
        setPinyin(sortString);
    }
}
