/*
 * Wraps a Retrofit call as a Flowable whose work runs on the IO scheduler. A plain subscribe skips
 * the cache, while withCache can emit a stored JSON copy first and then the fresh answer. With
 * readCacheFirst and a cache hit, a successful request emits twice, cached then fresh, and a
 * failed one ends normally after the cached item.
 */
package com.selvirel.sdk.network.rx;

import com.google.gson.Gson;
import com.selvirel.cache.SimpleCache;
import com.selvirel.util.ContextUtil;

import org.reactivestreams.Subscriber;

import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A request as a stream, run on the IO scheduler. {@link #withCache} also keeps the answer on
 * disk under a key and can give the kept answer first.
 */
public class CacheFlowable<T> extends Flowable<T> {
    private static final Gson GSON = new Gson();
    private final Call<T> call;
    private final Type type;

    CacheFlowable(Call<T> call, Type type) {
        this.call = call;
        this.type = type;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        withCache(null, false).subscribe(subscriber);
    }

    public Flowable<T> withCache(String cacheKey, boolean readCacheFirst) {
        return Flowable.<T>create(emitter -> {
            SimpleCache cache = SimpleCache.get(ContextUtil.getContext());
            boolean fromCache = false;
            if (cacheKey != null && readCacheFirst) {
                Object json = cache.getAsObject(cacheKey);
                // Only a String entry counts; a missing or other-typed value is treated as a miss.
                if (json instanceof String) {
                    emitter.onNext(GSON.fromJson((String) json, type));
                    fromCache = true;
                }
            }
            try {
                // Cloned because a Call runs only once; each subscription needs its own copy.
                Response<T> response = call.clone().execute();
                if (response.isSuccessful() && response.body() != null) {
                    if (cacheKey != null) {
                        // The cache is written only after a successful, non-null answer, so a
                        // failure never replaces a stored copy.
                        cache.put(cacheKey, GSON.toJson(response.body(), type));
                    }
                    emitter.onNext(response.body());
                    emitter.onComplete();
                } else if (fromCache) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new HttpException(response));
                }
            } catch (IOException e) {
                if (fromCache) {
                    emitter.onComplete();
                } else {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }
}
