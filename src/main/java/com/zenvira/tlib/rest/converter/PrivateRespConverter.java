/*
 * Converts responses of the private response types by reading the whole body, passing it through
 * TextCodec.decode, logging the text and then parsing it as JSON. The body is always closed
 * afterwards.
 */
package com.zenvira.tlib.rest.converter;

import com.google.gson.TypeAdapter;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.util.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class PrivateRespConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    PrivateRespConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public T readBody(ResponseBody responseBody) throws IOException {
        try {
            // bytes() loads the entire body into memory, which decoding the whole payload at once
            // requires, unlike the streaming Gson converter.
            String result = TextCodec.decode(responseBody.bytes());
            LogUtils.logAll(result);
            com.b.a.b_2.a(result);
            // The adapter parses the decoded text, not the raw bytes, so the JSON exists only
            // after decoding.
            return adapter.fromJson(result);
        } finally {
            responseBody.close();
        }
    }
}
