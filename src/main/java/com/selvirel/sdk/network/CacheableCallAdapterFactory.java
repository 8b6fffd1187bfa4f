/*
 * Call adapter factory whose get always returns null, so Retrofit skips it and hands every return
 * type to the factories added after it.
 */
package com.selvirel.sdk.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * First in the chain of call adapters: a service method's return type that no interface of this
 * source declares as cacheable is left to the adapters after it, so it answers null for every
 * type here.
 */
public class CacheableCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
