/*
 * Retrofit adapter factory that claims only methods returning CacheFlowable and uses the type
 * argument as the body type, both for parsing and for the cache's JSON.
 */
package com.selvirel.sdk.network.rx;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Adapts service methods that return {@link CacheFlowable}.
 */
public class CacheRxJava2CallAdapterFactory extends CallAdapter.Factory {

    public static CacheRxJava2CallAdapterFactory create() {
        return new CacheRxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Other return types get null, so later factories can adapt them.
        if (getRawType(returnType) != CacheFlowable.class) {
            return null;
        }
        // The declared return type must carry its type argument; a raw CacheFlowable is not a
        // ParameterizedType.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return new CacheFlowable<>(call, bodyType);
            }
        };
    }
}
