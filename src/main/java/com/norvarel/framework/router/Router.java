/*
 * Maps route strings to page classes and opens them. initialize fills one static map once, by
 * creating each module's RouteTable from a class name built from the module name; build calls it
 * and wraps the URL in a RouteRequest. The request copies the URL's query into extras, takes more
 * extras and a request code, then looks up the URL without query and fragment and either starts an
 * Activity or makes a Fragment.
 */
package com.norvarel.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.norvarel.framework.router.template.RouteTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the Activity or Fragment that a {@code qkan://} route names. The route tables of the
 * modules are loaded by name on first use; a module that is not in the build adds no routes.
 */
public class Router {
    private static final String TAG = "Router";
    /**
     * Each name N becomes the class Module_NRouteTable in this package, e.g. qkduser gives
     * Module_qkduserRouteTable.
     */
    private static final String[] MODULES = {"qkdbase", "qkdcontent", "qkduser", "qkdclean"};
    /**
     * Route string, without query or fragment, to the class it opens; written only inside
     * initialize and read by every request.
     */
    private static final Map<String, Class<?>> routeTable = new HashMap<>();

    /**
     * Synchronized, so two first callers don't load the tables twice; a table left empty, with
     * every module missing, makes each later call try the lookups again.
     */
    public static synchronized void initialize() {
        if (!routeTable.isEmpty()) {
            return;
        }
        for (String module : MODULES) {
            try {
                Class<?> table = Class.forName(Router.class.getPackage().getName() + ".Module_" + module + "RouteTable");
                ((RouteTable) table.newInstance()).handle(routeTable);
            } catch (ClassNotFoundException e) {
                // A missing table only logs a warning, and the loop goes on with the next module.
                Log.w(TAG, "no route table for module " + module);
            } catch (ReflectiveOperationException e) {
                // A table class that exists but can't be created, for example without a public
                // no-argument constructor, ends the call with an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Loading on every build means callers need no separate start-up call.
     */
    public static RouteRequest build(String url) {
        initialize();
        return new RouteRequest(url);
    }

    /**
     * One navigation: made by build, set up with with and requestCode, then ended by go or
     * getFragment.
     */
    public static class RouteRequest {
        private final Uri uri;
        private final Bundle extras = new Bundle();
        /**
         * -1 means no result is wanted; go(Context) asks for a result only when the code is 0 or
         * more.
         */
        private int requestCode = -1;

        RouteRequest(String url) {
            uri = Uri.parse(url);
            // Opaque URIs have no query that can be read, and getQueryParameterNames throws on
            // them, so they get no extras from the URL.
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    // Every value arrives as a string and only the first value of a name is kept,
                    // e.g. ?id=5&id=6 gives the extra id as "5".
                    extras.putString(name, uri.getQueryParameter(name));
                }
            }
        }

        /**
         * The value's type picks the Bundle put. Order matters: String and the boxed numbers are
         * Serializable, and a Bundle is Parcelable, so they are checked first. Null removes the
         * key, even one taken from the query; any other type is stored as its toString text.
         */
        public RouteRequest with(String key, Object value) {
            if (value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                extras.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof Bundle) {
                extras.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else if (value == null) {
                extras.remove(key);
            } else {
                extras.putString(key, value.toString());
            }
            return this;
        }

        public RouteRequest requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        private Class<?> target() {
            String route = uri.buildUpon().clearQuery().fragment(null).build().toString();
            Class<?> target = routeTable.get(route);
            if (target == null) {
                Log.w(TAG, "no page for route " + route);
            }
            return target;
        }

        private Intent intent(Context context) {
            Class<?> target = target();
            // Every extra, from the query and from with, is added to the Intent.
            return target == null ? null : new Intent(context, target).putExtras(extras);
        }

        /**
         * An unknown route does nothing. A Context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK to start an Activity and can't get a result, so the request code
         * is ignored there.
         */
        public void go(Context context) {
            Intent intent = intent(context);
            if (intent == null) {
                return;
            }
            if (!(context instanceof Activity)) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

        /**
         * The result comes back to the Fragment, and its Context builds the Intent; with the
         * default code -1, startActivityForResult asks for no result.
         */
        public void go(Fragment fragment) {
            Intent intent = intent(fragment.getContext());
            if (intent != null) {
                fragment.startActivityForResult(intent, requestCode);
            }
        }

        /**
         * A fragment route's Fragment, with the request's extras as its arguments.
         */
        public Object getFragment(Context context) {
            // Same lookup as go. The class must be a support Fragment with a public no-argument
            // constructor, or the cast or the creation throws. The request's own Bundle becomes
            // the arguments, so two calls on one request give both fragments the same Bundle.
            Class<?> target = target();
            if (target == null) {
                return null;
            }
            try {
                Fragment fragment = (Fragment) target.newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
