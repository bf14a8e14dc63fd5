/*
 * Validates user input for passwords, names, phone numbers and ID card numbers and returns a
 * boolean. Except for passwords, each check shows a toast through the application singleton
 * whenever input is rejected. Empty input follows a per-call flag: when allowed it is accepted
 * silently, otherwise it is rejected with a prompt to fill it in.
 */
package com.zenvira.tlib.util;

import android.text.TextUtils;

import com.zenvira.tlib.AppContext;

/**
 * Describe:各种校验方法
 */

public class ValidateUtils {
    /**
     * 密码输入检验
     *
     * @param password 由字母和数字组成, 既要有字母又要有数字
     * @param length          最少位数
     * @param maxLength       最多位数
     */
    public static boolean isValidPassword(String password, int length, int maxLength) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        // The lookaheads reject strings made only of digits or only of letters, so with bounds 6
        // and 16 'abc123' passes while '123456' fails; only ASCII letters and digits are allowed.
        // No toast is shown for a rejected password.
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{" + length + "," + maxLength + "}$");
    }

    /**
     * 姓名输入检验
     */
    public static boolean isValidName(String name, boolean nameNullable) {
        // Names are limited to 20 characters through isValidLength, which also supplies the empty
        // and too-long toasts.
        return isValidLength(name, 20, nameNullable, "姓名");
    }

    /**
     * 校验手机号码
     */
    public static boolean isValidPhone(String phone, boolean canEmpty) {
        if (null == phone || phone.isEmpty()) {
            if (!canEmpty) {
                AppContext
                        .getInstance()
                        .toast("请输入手机号");
            }
            return canEmpty;
        }

        // Only the length is checked, so any 11-character string passes, whether or not it is made
        // of digits.
        if (11 == phone.length()) {
            return true;
        }

        AppContext
                .getInstance()
                .toast("手机号码格式不正确");
        return false;
    }

    /**
     * 校验身份证号
     */
    public static boolean isValidIdCard(String cardNo, boolean cardNoNullable) {
        if (null == cardNo || cardNo.isEmpty()) {
            if (!cardNoNullable) {
                AppContext
                        .getInstance()
                        .toast("请填写身份证号码");
            }
            return cardNoNullable;
        }

        if (cardNo.length() == 18) {
            // The check character is the weighted sum of the first 17 digits modulo 11, used as an
            // index into validate; for example, a sum with remainder 2 gives 'X'. Lengths other
            // than 18 fall through to the format toast.
            int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            char[] validate = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

            //根据前17位计算出校验码
            String content = cardNo.substring(0, 17);
            int sum = 0;
            try {
                for (int i = 0; i < content.length(); i++) {
                    sum += Integer.parseInt(String.valueOf(content.charAt(i))) * weights[i];
                }
            } catch (NumberFormatException e) {
                // 前17位含非数字字符
                AppContext
                        .getInstance()
                        .toast("身份证格式不正确");
                return false;
            }
            int checkIndex = sum % 11;
            System.out.println("---a " + validate[checkIndex]);

            // equalsIgnoreCase lets a lowercase 'x' match the check character 'X'.
            if (cardNo.equalsIgnoreCase(content + validate[checkIndex])) {
                return true;
            }

            AppContext
                    .getInstance()
                    .toast("身份证格式不正确");
            return false;
        }

        AppContext
                .getInstance()
                .toast("身份证格式不正确");
        return false;
    }

    /**
     * 校验字符串长度
     *
     * @param content    字符串
     * @param length     字符串长度限制
     * @param emptyCheck 是否允许为空，true时为空返回true，false时为空则提示并返回false
     * @param message    这个字符串的名字，也就是用来提示用户这个字符串是用来干什么的，以便能更好的提供提示帮助用户
     */
    public static boolean isValidLength(String content, int length, boolean emptyCheck, String message) {
        if (null == content || content.isEmpty()) {
            if (!emptyCheck) {
                AppContext
                        .getInstance()
                        .toast("请填写" + message);
            }
            return emptyCheck;
        }
        // Length counts UTF-16 chars, so with a limit of 20 a 20-character name passes and a
        // 21-character one fails with a toast.
        if (content.length() <= length) {
            return true;
        }

        AppContext
                .getInstance()
                .toast(message + "不能超过" + length + "个字符");
        return false;
    }
}
