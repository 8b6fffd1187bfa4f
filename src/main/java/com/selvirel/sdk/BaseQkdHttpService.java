/*
 * Builds the query parameters that every request shares and signs them. getBaseParams gives a new
 * mutable map that each service fills with its own fields; buildParams must come last, since it
 * signs only what is already in the map and then adds sign to it.
 */
package com.selvirel.sdk;

import com.selvirel.product.ProductUtil;
import com.selvirel.sdk.account.AccountUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters every request carries, and their signature.
 */
public class BaseQkdHttpService {

    protected static Map<String, Object> getBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", UrlConstants.appId);
        params.put("app", ProductUtil.getAppShortName(false));
        params.put("version", com.selvirel.share.BuildConfig.VERSION_NAME);
        params.put("os", "android");
        // ts is the wall-clock time in milliseconds when the map is built; the token is added only
        // for a signed-in user, so guest requests carry none.
        params.put("ts", System.currentTimeMillis());
        if (AccountUtil.getInstance().isLogin()) {
            params.put("token", AccountUtil.getInstance().getToken());
        }
        return params;
    }

    /**
     * Adds {@code sign}: the MD5 of the parameters, sorted by name as name=value pairs, and the
     * product's sign key.
     */
    protected static Map<String, Object> buildParams(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts names in String order, so the text doesn't depend on HashMap order,
        // e.g. {b=2, a=1} gives a=1&b=2& and then the sign key. Values pass through
        // String.valueOf, so booleans read true or false and null reads null.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(ProductUtil.getSignKey());
        params.put("sign", md5(text.toString()));
        return params;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16 digest bytes as a positive number, and %032x pads with leading
            // zeros, so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
