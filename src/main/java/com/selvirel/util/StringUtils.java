package com.selvirel.util;

public class StringUtils {

    public static String getString(int resId) {
        return ContextUtil.getContext().getString(resId);
    }

    public static String defaultIfNull(String text, String defaultText) {
        return text == null ? defaultText : text;
    }
}
