package com.zenvira.tlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Describe:数字格式化工具类
 */
public class NumberUtils<T> {

    /**
     * 用来判断传入的元素是否存在数组中
     *
     * @param <T>    用来兼容多种类型
     * @param arrays 包含的数组
     * @param key    需要判断的元素
     * @return 返回是否存在
     */
    public static <T> boolean contains(T[] arrays, T key) {
        if (arrays == null || key == null) {
            return false;
        }
        for (T array : arrays) {
            // Compares elements with key by equals. A null element throws.
            if (array.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把double 转成String 格式
     */
    public static String formatDecimal(double doubleSource, boolean adjustZero) {
        String sourceString = "";
        int intSource = (int) doubleSource;
        // The value counts as whole when it rounds to an integer at 2 decimals; for example 3.001
        // gives "3" or "3.00".
        if (intSource == roundDouble(doubleSource, 2)) {
            sourceString = intSource + (adjustZero ? ".00" : "");
        } else {
            doubleSource = roundDouble(doubleSource, 2);
            boolean processSucc = false;
            if (adjustZero) {
                int tempInt = (int) (doubleSource * 10);
                double oneDecimal = tempInt / 10.0;
                // Pads a single decimal to two: 2.5 gives "2.50".
                if (oneDecimal == doubleSource) {
                    sourceString = doubleSource + "0";
                    processSucc = true;
                }
            }

            if (!processSucc) {
                sourceString = doubleSource + "";
            }
        }

        return sourceString;
    }

    /**
     * 四舍五入，保留指定位数的小数
     */
    public static Double roundDouble(double sourceDouble, int round) {
        // Rounds the double's shortest decimal text HALF_UP, so binary error does not count; for
        // example 1.005 becomes 1.01 and 1.004 becomes 1.00.
        BigDecimal bigDecimal = BigDecimal.valueOf(sourceDouble);
        bigDecimal = bigDecimal.setScale(round, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }


    public static String formatThousands(double doubleValue) {
        // Going through a String keeps the decimal text and not the binary expansion. The negative
        // pattern prints negatives in parentheses.
        BigDecimal bigDecimal = new BigDecimal(doubleValue + "");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00;(#)");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(bigDecimal);
    }

    /**
     * 判断输入值i 是否在【0，l） 里面
     *
     * @param i 判断的值
     * @param l 限制的大小
     * @return 是否在【0，l）里面， true 在 false 不在
     */

    public static boolean inRange(int i, int l) {
        return i >= 0 && i < l;
    }
}
