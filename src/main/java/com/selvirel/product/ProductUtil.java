/*
 * Supplies per-app configuration values (short name, app id, app secret, channel code, sign key,
 * partner id, API key) and two package checks, picked by the current app's package name. Each of
 * the seven getters switches on the same string literal, "com.jt.kjqlds.tools", and the two checks
 * compare against that same literal, so every result is settled when the class is written. No
 * fields or shared state exist, so methods may be called in any order and any number of times.
 * Serving a different package means changing that literal in all nine methods together; missing
 * one leaves the values for two different apps mixed.
 */
package com.selvirel.product;

/**
 * Holds only static methods; nothing is created or cached, so every call recomputes its answer
 * from the literals.
 */
public class ProductUtil {

    /**
     * 判断当前应用包名是否为 com.jt.sxcweather.tools
     */
    public static boolean isSxcWeatherApp() {
        // Both operands are string literals and they differ, so equals yields false and the method
        // always returns false. It returns true only if the second literal becomes
        // "com.jt.sxcweather.tools".
        if ("com.jt.sxcweather.tools".equals("com.jt.kjqlds.tools")) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前应用包名是否为 com.jt.qcweather.tools
     */
    public static boolean isQcWeatherApp() {
        // Same shape as isSxcWeatherApp: "com.jt.qcweather.tools" never equals
        // "com.jt.kjqlds.tools", so the result is false until the second literal is changed to
        // match.
        if ("com.jt.qcweather.tools".equals("com.jt.kjqlds.tools")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the short name for the package in the switch selector. The selector is fixed to
     * "com.jt.kjqlds.tools", so this always returns "kjqlds" and isOriginPackage has no effect.
     * The flag only matters for the "com.selvirel.video" case and the default.
     */
    public static String getAppShortName(boolean isOriginPackage) {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
                return "xixishipin";
            case "com.tableau.video":
                return "huohuoshipin";
            case "com.wk.video":
                return "wk";
            case "com.hd.video":
                return "hongdianshipin";
            case "com.jt.hanhan.video":
                return "huohuo_lite";
            case "com.selvirel.video":
                // The "6"-suffixed name is chosen when isOriginPackage is true. The default branch
                // repeats this pair, so an unlisted package gets the same names as
                // com.selvirel.video.
                if (isOriginPackage) {
                    return "redianduanzi6";
                } else {
                    return "redianduanzi";
                }
            case "com.jt.kunclean.video":
                return "kunclean";
            case "com.jt.rhjs.video":
                return "rhjs";
            case "com.jt.qzclean.tools":
                return "qzclean";
            case "com.jt.zzclean.tools":
                return "zzclean";
            // This package is the one isSxcWeatherApp tests for; if the selector is switched to
            // it, that check's literal must change too, or it and this branch disagree.
            case "com.jt.sxcweather.tools":
                return "sxc";
            case "com.jt.qttlite.video":
                return "qttlite";
            case "com.jt.qcweather.tools":
                return "qcweather";
            case "com.jt.bbxllq.tools":
                return "bbxllq";
            // The branch taken for the fixed selector; Java's string switch compares with equals,
            // so the identical literal always lands here.
            case "com.jt.kjqlds.tools":
                return "kjqlds";
            case "com.jt.hyjsb.video":
                return "hyjsb";
            default:
                if (isOriginPackage) {
                    return "redianduanzi6";
                } else {
                    return "redianduanzi";
                }
        }
    }

    /**
     * Follows the same selector as getAppShortName, so with "com.jt.kjqlds.tools" it returns
     * "YOUR_APP_ID_KJQLDS".
     */
    public static String getAppId() {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
                return "YOUR_APP_ID_XIXI";
            case "com.tableau.video":
                return "YOUR_APP_ID_TABLEAU";
            case "com.wk.video":
                return "YOUR_APP_ID_WK";
            case "com.hd.video":
                return "YOUR_APP_ID_HD";
            case "com.jt.hanhan.video":
                return "YOUR_APP_ID_HANHAN";
            case "com.selvirel.video":
                // Gives the same value as the default branch, so com.selvirel.video and any
                // package missing from the list get an identical app id.
                return "YOUR_APP_ID_DEFAULT";
            case "com.jt.kunclean.video":
                return "YOUR_APP_ID_KUNCLEAN";
            case "com.jt.rhjs.video":
                return "YOUR_APP_ID_RHJS";
            case "com.jt.qzclean.tools":
                return "YOUR_APP_ID_QZCLEAN";
            case "com.jt.zzclean.tools":
                return "zzclean";
            case "com.jt.sxcweather.tools":
                return "YOUR_APP_ID_SXC";
            case "com.jt.qttlite.video":
                return "YOUR_APP_ID_QTTLITE";
            case "com.jt.qcweather.tools":
                return "qcweather";
            case "com.jt.bbxllq.tools":
                return "YOUR_APP_ID_BBXLLQ";
            // Reached for the fixed selector; this literal is the app id every caller currently
            // receives.
            case "com.jt.kjqlds.tools":
                return "YOUR_APP_ID_KJQLDS";
            case "com.jt.hyjsb.video":
                return "YOUR_APP_ID_HYJSB";
            default:
                return "YOUR_APP_ID_DEFAULT";
        }
    }

    /**
     * Uses the same package-to-value table layout as getAppId, with one entry per listed package
     * plus a default. With the fixed selector it returns "YOUR_APP_SECRET_KJQLDS".
     */
    public static String getAppSecret() {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
                return "YOUR_APP_SECRET_XIXI";
            case "com.tableau.video":
                return "YOUR_APP_SECRET_TABLEAU";
            case "com.wk.video":
                return "YOUR_APP_SECRET_WK";
            case "com.hd.video":
                return "YOUR_APP_SECRET_HD";
            case "com.jt.hanhan.video":
                return "YOUR_APP_SECRET_HANHAN";
            case "com.selvirel.video":
                // Matches the default branch, so com.selvirel.video and unlisted packages share
                // one secret value, as they share one app id.
                return "YOUR_APP_SECRET_DEFAULT";
            case "com.jt.kunclean.video":
                return "YOUR_APP_SECRET_KUNCLEAN";
            case "com.jt.rhjs.video":
                return "YOUR_APP_SECRET_RHJS";
            case "com.jt.qzclean.tools":
                return "YOUR_APP_SECRET_QZCLEAN";
            case "com.jt.zzclean.tools":
                return "YOUR_APP_SECRET_ZZCLEAN";
            case "com.jt.sxcweather.tools":
                return "YOUR_APP_SECRET_SXC";
            case "com.jt.qttlite.video":
                return "YOUR_APP_SECRET_QTTLITE";
            case "com.jt.qcweather.tools":
                return "YOUR_APP_SECRET_QCWEATHER";
            case "com.jt.bbxllq.tools":
                return "YOUR_APP_SECRET_BBXLLQ";
            // The case selected by the fixed literal; editing the secret for the current app means
            // editing this line.
            case "com.jt.kjqlds.tools":
                return "YOUR_APP_SECRET_KJQLDS";
            case "com.jt.hyjsb.video":
                return "YOUR_APP_SECRET_HYJSB";
            default:
                return "YOUR_APP_SECRET_DEFAULT";
        }
    }

    /**
     * Every listed case falls through to one return, and the default returns the same string, so
     * the result is "YOUR_CHANNEL_CODE" whatever the selector holds. A new package needs no case
     * here unless it must get a different code.
     */
    public static String getChannelCode() {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
            case "com.tableau.video":
            case "com.wk.video":
            case "com.hd.video":
            case "com.jt.hanhan.video":
            case "com.selvirel.video":
            case "com.jt.kunclean.video":
            case "com.jt.rhjs.video":
            case "com.jt.qzclean.tools":
            case "com.jt.zzclean.tools":
            case "com.jt.sxcweather.tools":
            case "com.jt.qttlite.video":
            case "com.jt.qcweather.tools":
            case "com.jt.bbxllq.tools":
            case "com.jt.kjqlds.tools":
            case "com.jt.hyjsb.video":
                // Shared by all sixteen listed packages through fall-through; giving one package
                // its own code needs its case split off above this line with its own return.
                return "YOUR_CHANNEL_CODE";
            default:
                return "YOUR_CHANNEL_CODE";
        }
    }

    /**
     * Built like getChannelCode: all sixteen cases and the default yield the same string, so the
     * selector has no effect on the returned sign key.
     */
    public static String getSignKey() {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
            case "com.tableau.video":
            case "com.wk.video":
            case "com.hd.video":
            case "com.jt.hanhan.video":
            case "com.selvirel.video":
            case "com.jt.kunclean.video":
            case "com.jt.rhjs.video":
            case "com.jt.qzclean.tools":
            case "com.jt.zzclean.tools":
            case "com.jt.sxcweather.tools":
            case "com.jt.qttlite.video":
            case "com.jt.qcweather.tools":
            case "com.jt.bbxllq.tools":
            case "com.jt.kjqlds.tools":
            case "com.jt.hyjsb.video":
                return "YOUR_SIGN_KEY";
            default:
                return "YOUR_SIGN_KEY";
        }
    }

    /**
     * Every path returns "YOUR_PARTNER_ID"; the listed cases and the default do not differ, so the
     * selector does not change the result.
     */
    public static String getPartnerId() {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
            case "com.tableau.video":
            case "com.wk.video":
            case "com.hd.video":
            case "com.jt.hanhan.video":
            case "com.selvirel.video":
            case "com.jt.kunclean.video":
            case "com.jt.rhjs.video":
            case "com.jt.qzclean.tools":
            case "com.jt.zzclean.tools":
            case "com.jt.sxcweather.tools":
            case "com.jt.qttlite.video":
            case "com.jt.qcweather.tools":
            case "com.jt.bbxllq.tools":
            case "com.jt.kjqlds.tools":
            case "com.jt.hyjsb.video":
                return "YOUR_PARTNER_ID";
            default:
                return "YOUR_PARTNER_ID";
        }
    }

    /**
     * Same fall-through layout as the other shared-value getters: any package, listed or not,
     * receives "YOUR_API_KEY".
     */
    public static String getApiKey() {
        // 按当前应用包名选择
        switch ("com.jt.kjqlds.tools") {
            case "com.xixi.video":
            case "com.tableau.video":
            case "com.wk.video":
            case "com.hd.video":
            case "com.jt.hanhan.video":
            case "com.selvirel.video":
            case "com.jt.kunclean.video":
            case "com.jt.rhjs.video":
            case "com.jt.qzclean.tools":
            case "com.jt.zzclean.tools":
            case "com.jt.sxcweather.tools":
            case "com.jt.qttlite.video":
            case "com.jt.qcweather.tools":
            case "com.jt.bbxllq.tools":
            case "com.jt.kjqlds.tools":
            case "com.jt.hyjsb.video":
                // Reached by all sixteen listed cases; since the default returns the same string,
                // removing a case here would leave the result unchanged.
                return "YOUR_API_KEY";
            default:
                return "YOUR_API_KEY";
        }
    }

}
