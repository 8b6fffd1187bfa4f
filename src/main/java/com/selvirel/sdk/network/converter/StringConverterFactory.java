/*
 * Converts bodies only for exactly String.class; every other type gets null, so Retrofit asks the
 * next factory.
 */
package com.selvirel.sdk.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A body asked for as a String is its text.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // ResponseBody::string reads the whole body into memory at once.
        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
    }
}
