/*
 * Holds the code and msg that every response type shares. isSuccess reads the code_ok integer
 * resource on each call and compares it with code.
 */
package com.zenvira.tlib.rest.resp;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.ResourceUtils;

/**
 * Describe:响应的公共部分 {"code":int,"msg":string}; only code_ok counts as success.
 */

public class BaseResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == ResourceUtils.getInteger(R.integer.code_ok);
    }
}
