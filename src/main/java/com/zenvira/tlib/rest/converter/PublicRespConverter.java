/*
 * Converts responses of the public response types by reading the whole body, turning it into text
 * with TextCodec.bytesToString, logging it and parsing it as JSON. The body is always closed
 * afterwards.
 */
package com.zenvira.tlib.rest.converter;

import com.google.gson.TypeAdapter;
import com.zenvira.tlib.rest.TextCodec;
import com.zenvira.tlib.util.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class PublicRespConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    PublicRespConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public T readBody(ResponseBody responseBody) throws IOException {
        try {
            // The same steps as the private converter, except that the bytes are only turned into
            // a string, with no decode step.
            String result = TextCodec.bytesToString(responseBody.bytes());
            LogUtils.logAll(result);
            com.b.a.b_2.a(result);
            return adapter.fromJson(result);
        } finally {
            responseBody.close();
        }
    }
}
