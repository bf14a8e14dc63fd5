/*
 * Builds Retrofit service proxies for the app's REST interfaces. Every getter except getFileApi
 * goes through createRetrofit, which passes the inherited create method the base URL from the
 * url_api string resource, the app's user agent, the device UUID and an auth flag. No instance is
 * cached, so each call builds a fresh Retrofit and a fresh proxy.
 */
package com.meltavan.rest;

import com.zenvira.tlib.rest.RetrofitFactory;
import com.zenvira.tlib.rest.interceptor.DownloadProgressInterceptor;
import com.zenvira.tlib.util.DeviceUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.meltavan.AppContext2;
import com.meltavan.rest.api.AuthApi;
import com.meltavan.rest.api.BizApi;
import com.meltavan.rest.api.CardApi;
import com.meltavan.rest.api.CouponApi;
import com.meltavan.rest.api.FileApi;
import com.meltavan.rest.api.GoodsApi;
import com.meltavan.rest.api.InvoiceApi;
import com.meltavan.rest.api.OrderApi;
import com.meltavan.rest.api.RegionApi;
import com.meltavan.rest.api.ResourceApi;
import com.meltavan.rest.api.StationApi;
import com.meltavan.rest.api.UserApi;
import com.brivaro.zdcy.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ServiceFactory extends RetrofitFactory {

    private static Retrofit createDefaultRetrofit() {
        return createRetrofit(true);
    }

    /**
     * needAuth is passed straight through to create. Only getAuthApi(boolean) lets a caller choose
     * false; every other getter goes through createDefaultRetrofit, which passes true.
     */
    private static Retrofit createRetrofit(boolean needAuth) {
        return create(ResourceUtils.getString(R.string.url_api),
                AppContext2.getInstance().getUserAgent(),
                DeviceUtils.getDeviceUuid(), needAuth);
    }

    public static AuthApi getAuthApi() {
        return createDefaultRetrofit().create(AuthApi.class);
    }

    public static AuthApi getAuthApi(boolean needAuth) {
        return createRetrofit(needAuth).create(AuthApi.class);
    }

    public static InvoiceApi getInvoiceApi() {
        return createDefaultRetrofit().create(InvoiceApi.class);
    }


    public static OrderApi getOrderApi() {
        return createDefaultRetrofit().create(OrderApi.class);
    }
    public static ResourceApi getResourceApi() {
        return createDefaultRetrofit().create(ResourceApi.class);
    }

    public static StationApi getStationApi() {
        return createDefaultRetrofit().create(StationApi.class);
    }
    public static UserApi getUserApi() {
        return createDefaultRetrofit().create(UserApi.class);
    }

    public static RegionApi getRegionApi() {
        return createDefaultRetrofit().create(RegionApi.class);
    }

    public static FileApi getFileApi() {
        // File downloads use their own client with a 100000 ms (100 second) connect timeout and a
        // network interceptor that reports download progress. This client gets none of the user
        // agent, device UUID or auth flag that the other services receive.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new DownloadProgressInterceptor())
                .build();
        // No converter or call adapter is added. This fits FileApi because it returns a plain Call
        // of ResponseBody, which Retrofit handles by default.
        return new Retrofit.Builder().baseUrl(ResourceUtils.getString(R.string.url_api)).client(client).build().create(FileApi.class);
    }

    public static BizApi getBizApi() {
        return createDefaultRetrofit().create(BizApi.class);
    }

    public static CardApi getCardApi() {
        return createDefaultRetrofit().create(CardApi.class);
    }

    public static CouponApi getCouponApi() {
        return createDefaultRetrofit().create(CouponApi.class);
    }

    public static GoodsApi getGoodsApi() {
        return createDefaultRetrofit().create(GoodsApi.class);
    }
}
