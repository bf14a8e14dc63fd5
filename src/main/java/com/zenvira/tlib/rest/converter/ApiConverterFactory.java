/*
 * Picks the Retrofit converter for each response type and supplies one converter for every request
 * body. Responses whose raw type is, or extends, one of the public response types go through
 * PublicRespConverter. Those matching the private types go through PrivateRespConverter, and every
 * other type goes through the plain streaming GsonResponseConverter. All three share the same Gson
 * TypeAdapter, obtained from the Gson instance given at creation.
 */
package com.zenvira.tlib.rest.converter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenvira.tlib.rest.resp.PrivateListResp;
import com.zenvira.tlib.rest.resp.PrivateResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.rest.resp.PublicResp;
import com.zenvira.tlib.util.JsonUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义gson格式化数据工厂类
 */
public class ApiConverterFactory extends Converter.Factory {



    /**
     * Uses the shared JsonUtil.gson instance, so adapters registered on it apply to every
     * converter this factory builds.
     */
    public static ApiConverterFactory createDefault(){
        return create(JsonUtil.gson);
    }


    /** Create an instance using {@code gson} for conversion. */
    public static ApiConverterFactory create(Gson gson) {
        return new ApiConverterFactory(gson);
    }

    private final Gson gson;

    private ApiConverterFactory(Gson gson) {
        // Fails at construction rather than later inside getAdapter, where a null Gson would
        // surface only on the first call.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        try {
            TypeToken<?> typeToken = TypeToken.get(type);
            TypeAdapter<?> adapter = gson.getAdapter(typeToken);
            // Only the raw class is tested below, so a subclass of PublicResp matches the public
            // branch, while a List of such objects has raw type List and falls through to plain
            // Gson.
            Class rawType = typeToken.getRawType();
            //公开接口响应
            if(PublicResp.class.isAssignableFrom(rawType) || PublicListResp.class.isAssignableFrom(rawType)){
                return new PublicRespConverter<>(adapter);
            }
            //私有接口响应
            else if(PrivateResp.class.isAssignableFrom(rawType) || PrivateListResp.class.isAssignableFrom(rawType)){
                return new PrivateRespConverter<>(adapter);
            }else{
                return new GsonResponseConverter<>(gson, adapter);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // In Retrofit a null converter means this factory declines the type, so Retrofit asks
            // later factories or reports that no converter exists.
            return null;
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The type and annotations are ignored, so every request body parameter uses
        // RequestBodyConverter.
        return new RequestBodyConverter<>();
    }
}
