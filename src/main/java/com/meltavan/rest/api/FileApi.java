/*
 * Declares a single GET that downloads from a full URL given on each call and returns the raw
 * body.
 */
package com.meltavan.rest.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FileApi {

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
