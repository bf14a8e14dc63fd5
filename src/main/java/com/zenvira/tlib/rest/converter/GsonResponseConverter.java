/*
 * Parses a response body as a stream straight into the target type with a Gson TypeAdapter,
 * closing the body when it is done.
 */
package com.zenvira.tlib.rest.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;
    private final Gson gson;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public T readBody(ResponseBody responseBody) throws IOException {
        // gson.newJsonReader applies the Gson instance's reader settings, such as leniency, so
        // parsing matches gson.fromJson.
        JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
        //parses json to an iterator of tokens.
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closing in finally releases the connection even when the adapter throws on malformed
            // JSON.
            responseBody.close();
        }
    }
}
