/*
 * Helpers over Router: one sends a Uri either to its route or to the web page, and one adds query
 * parameters to a Uri.
 */
package com.norvarel.framework.router;

import android.content.Context;
import android.net.Uri;

public class RouterUtil {

    /**
     * Opens a {@code qkan://} route through the Router and an http(s) page in the web activity.
     */
    public static void openSpecifiedPage(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        // The scheme check ignores case, so HTTPS also opens the web activity with the whole URL
        // as extra_web_url; any other scheme, or none, is treated as a route.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Router.build("qkan://app/web_activity").with("extra_web_url", uri.toString()).go(context);
        } else {
            Router.build(uri.toString()).go(context);
        }
    }

    /**
     * Appends query parameters given as key, value, key, value...
     */
    public static Uri insertParam(Uri uri, Object... keyValues) {
        Uri.Builder builder = uri.buildUpon();
        // Reads pairs two at a time: an odd last key is dropped and nulls become the text null,
        // e.g. ("a", 1, "b") adds only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return builder.build();
    }
}
