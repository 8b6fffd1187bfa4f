/*
 * Holds SDK-wide constants for response codes, a default page size and an endpoint placeholder,
 * plus mutable static endpoint URLs. The URL fields start with the production values, and
 * TestEnvironmentUtil reassigns most of them when the environment changes.
 */
package com.selvirel.sdk;

public class UrlConstants {

    public static final String ENDPOINT_KEY = "endpoint";
    /**
     * Evaluates to "{endpoint}".
     */
    public static final String ENDPOINT_PLACEHOLDER = "{" + ENDPOINT_KEY + "}";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILURE = -1;
    public static final int CODE_ERROR_NETWORK = -4;
    public static final String MSG_NETWORK_ERROR = "网络请求失败，请稍后再试";
    public static final int DEFAULT_PAGE_SIZE = 20;

    public static String coinBizBaseUrl = "http://coin-service.example";

    public static String kddBaseUrl = "https://api.example";

    /**
     * No environment switch in TestEnvironmentUtil assigns weixinApiUrl or relationPushUrl, so
     * they keep these values in every environment.
     */
    public static String weixinApiUrl = "https://api.weixin.qq.com";

    public static String wapUrl = "https://wap.example";
    public static String kddApiUrl = "https://api.example";
    public static String oauth2Url = "https://oauth.example";

    public static String appId = "30001";

    public static String relationPushUrl = "http://relation-push.example";

    public static String sandboxOauth2Url = "https://oauth.example";

    public static String openApiUrl = "https://openapi.example";
    public static String cheatingServiceUrl = "http://antispam.example";
    public static String dddServiceUrl = "https://log.example";

    public static String tvLogServerUrl = "https://tvlog.example";

    /**
     * The share server.
     */
    public static String shareApiUrl = "https://share-api.example";
}
