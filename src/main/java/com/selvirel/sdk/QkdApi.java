/*
 * Hands out the one UserApi made when this class loads, so every caller shares it.
 */
package com.selvirel.sdk;

import com.selvirel.sdk.user.api.UserApi;

/**
 * The app's APIs that answer through events.
 */
public class QkdApi {
    private static final UserApi USER_API = new UserApi();

    public static UserApi getUserApi() {
        return USER_API;
    }
}
