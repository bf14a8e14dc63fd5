/*
 * Builds the HTTP request body for every request parameter. Byte arrays are sent as-is and
 * labelled application/json; any other value is sent as its toString() text labelled UTF-8 plain
 * text.
 */
package com.zenvira.tlib.rest.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class RequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType jsonType = MediaType.parse("application/json");
    private final static MediaType textType = MediaType.parse("text/plain; charset=UTF-8");
    @Override public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
        RequestBody req;
        // A byte array is taken to hold its payload already, so it keeps its bytes unchanged,
        // while toString() on an array would give only its type and hash.
        if(value instanceof byte[]){
            byte[] bytes = (byte[]) value;
            req =  RequestBody.create(jsonType, bytes);
        }else{
            req =  RequestBody.create(textType, value.toString());
        }
        return req;
    }
}
