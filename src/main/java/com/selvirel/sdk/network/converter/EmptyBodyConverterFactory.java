/*
 * Wraps the next converter in line for each type and returns null for bodies that declare zero
 * length.
 */
package com.selvirel.sdk.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * An empty body becomes null instead of a parse error; other bodies go to the next converter.
 */
public class EmptyBodyConverterFactory extends Converter.Factory {

    public static EmptyBodyConverterFactory create() {
        return new EmptyBodyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The lookup starts after this factory, so it must be added to Retrofit before the
        // converter it wraps.
        final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        // contentLength is -1 when the length is unknown, so an empty chunked body still goes to
        // the next converter.
        return body -> body.contentLength() == 0 ? null : next.convert(body);
    }
}
