/*
 * Builds a Retrofit instance for one base URL whose OkHttp client times out connects, reads and
 * writes after 10 seconds and passes every call through HeaderInterceptor. Responses are converted
 * by ApiConverterFactory, and service methods can return RxJava Observables.
 */
package com.zenvira.tlib.rest;

import com.zenvira.tlib.rest.converter.ApiConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {

    public static Retrofit create(String baseUrl, String userAgent, String userDevice, boolean addToken) {
        RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(userAgent, userDevice, addToken))
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ApiConverterFactory.createDefault())
                .addCallAdapterFactory(rxAdapter)
                .validateEagerly(true)
                .client(client)
                .build();
    }
}
