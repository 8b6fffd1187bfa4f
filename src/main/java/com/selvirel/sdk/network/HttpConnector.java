/*
 * Builds one shared OkHttp client and a Retrofit instance on top of it, both created when the
 * nested holder class first loads. The client runs calls on the QTThreadRunner executor with
 * 30-second timeouts, the platform default trust managers and hostname verifier, and a disk cache
 * sized by device level. init stores the debug flag and hands FiDu a copy of the client built
 * without a cache.
 */
package com.selvirel.sdk.network;

import android.content.Context;

import com.selvirel.fidu.FiDu;
import com.selvirel.sdk.network.converter.EmptyBodyConverterFactory;
import com.selvirel.sdk.network.converter.StringConverterFactory;
import com.selvirel.sdk.network.intercept.OkHttpCodeInterceptor;
import com.selvirel.sdk.network.rx.CacheRxJava2CallAdapterFactory;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.DevicePerUtil;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import selvirel.thread.runner.QTThreadRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpConnector {


	/**
	 * Field initializers run in text order, so client exists before retrofit reads it. The first
	 * access from init, getClient or a service triggers the build, and ContextUtil.getContext()
	 * must return a context by then, because createCache calls getCacheDir on it.
	 */
	public static class InstanceHolder {
		public final static OkHttpClient client = new OkHttpClient.Builder().dispatcher(createDispatcher())
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cache(createCache())
                .addInterceptor(new OkHttpCodeInterceptor())
                .sslSocketFactory(createSslSocketFactory(), (X509TrustManager) createTrustManagers()[0])
                .hostnameVerifier(createHostnameVerifier())
                .build();

        private static Dispatcher createDispatcher() {
            Dispatcher dispatcher = new Dispatcher(QTThreadRunner.getInstance().getExecutor());
            // Allows five calls at once per runner thread in total (4 threads give 20), and at
            // most five to any single host.
            dispatcher.setMaxRequests(QTThreadRunner.getInstance().getThreadCount() * 5);
            dispatcher.setMaxRequestsPerHost(5);
            return dispatcher;
        }

        /**
         * High-level devices get an 8 MiB cache and middle-level ones 4 MiB, under the okhttp
         * folder of the app cache directory. Any other level returns null, so the client has no
         * HTTP cache.
         */
        private static Cache createCache() {
            if (DevicePerUtil.isHighLevel(ContextUtil.getContext())) {
                return new Cache(new File(ContextUtil.getContext().getCacheDir(), "okhttp"), 8 * 1024 * 1024);
            } else if (DevicePerUtil.getLevel(ContextUtil.getContext()) == DevicePerUtil.LEVEL.MIDDLE){
                return new Cache(new File(ContextUtil.getContext().getCacheDir(), "okhttp"), 4 * 1024 * 1024);
            }
            return null;
        }

		/**
		 * Retrofit tries converter and call adapter factories in the order they were added and
		 * uses the first that accepts a type. Gson accepts any type, so the empty-body and String
		 * converters must come before it.
		 */
		public final static Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://staging.alpha.example")
                .addConverterFactory(EmptyBodyConverterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CacheableCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(CacheRxJava2CallAdapterFactory.create())
				.client(client)
				.build();
	}

	private static final int TIMEOUT_SECONDS = 30;
	private static boolean isDebug;

	public static void init(Context context, boolean debug) {
		isDebug = debug;
	    // newBuilder keeps this client's dispatcher, timeouts, interceptor and TLS settings, and
	    // only the cache is dropped for FiDu.
	    FiDu.init(context, debug, InstanceHolder.client.newBuilder().cache(null).build());
	}

	public static OkHttpClient getClient() {
		return InstanceHolder.client;
	}
	
	/**
	 * Any setup failure is rethrown unchecked, which aborts InstanceHolder initialization.
	 */
	private static SSLSocketFactory createSslSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, createTrustManagers(), new SecureRandom());
			return sslContext.getSocketFactory();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// Platform default trust managers, backed by the system key store.
	private static TrustManager[] createTrustManagers() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			return factory.getTrustManagers();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private static HostnameVerifier createHostnameVerifier() {
		return HttpsURLConnection.getDefaultHostnameVerifier();
	}
	
}
