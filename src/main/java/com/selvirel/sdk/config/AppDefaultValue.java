/*
 * Holds fallback constants: a GIF image URL, a PNG image URL and an empty string.
 */
package com.selvirel.sdk.config;

public class AppDefaultValue {

    //默认的静态gif配置
    public static final String DEFAULT_GIF_URL = "http://static.app.example/image/2021/01/13/5ffe9d453e6ff.gif";
    //默认的静态png配置
    public static final String DEFAULT_PNG_URL = "http://static.app.example/image/2021/01/13/5ffe9d9007089.png";
    //默认空字符串
    public static final String DEFAULT_EMPTY = "";
}
