/*
 * Switches the SDK between test, pre-release and production backends by rewriting the mutable
 * static URL fields of UrlConstants and telling SdkEnvManager and DomainManager about the choice.
 * Each apply method also saves its environment number in SpUtil under one preference key, so the
 * choice outlives the process. At startup restoreEnvironment replays that saved choice. The label,
 * code and is-checks read only currentEnvironment, which stays ENV_PROD until a restore or apply
 * runs.
 */
package com.selvirel.sdk;

import com.inno.innosecure.InnoSecureUtils;
import com.selvirel.sdk.network.domain.DomainManager;
import com.selvirel.util.SpUtil;

public final class TestEnvironmentUtil {

        public static final int ENV_TEST = 1;
        public static final int ENV_PRE = 2;
        public static final int ENV_PROD = 3;

        public static final String ENVIRONMENT_PREF_KEY = "pref_environment";
        public static boolean domainDebug = false;

        public static int currentEnvironment = ENV_PROD;
        public static boolean sdkReady;

        public static void restoreEnvironment(boolean defaultTest) {
            // A saved value always wins, and defaultTest is read only when the key is absent. An
            // unknown saved number such as 7 falls through to default and applies production.
            if (SpUtil.contains(ENVIRONMENT_PREF_KEY)) {
                int savedEnvironment = SpUtil.getInt(ENVIRONMENT_PREF_KEY, ENV_PROD);
                switch (savedEnvironment) {
                    case ENV_TEST:
                        applyTestEnvironment();
                        return;
                    case ENV_PRE:
                        applyPreEnvironment();
                        return;
                    case ENV_PROD:
                    default:
                        applyProdEnvironment();
                        return;
                }
            }
            // The fallback apply also saves its choice, so after the first launch the saved branch
            // above decides and this flag no longer matters. For example, a first call with true
            // stores 1, and a later call with false still restores test.
            if (defaultTest) {
                applyTestEnvironment();
            } else {
                applyProdEnvironment();
            }
        }

        public static void applyTestEnvironment() {
            currentEnvironment = ENV_TEST;
            // Saving comes before the URL writes, so even a direct switch made later through this
            // method is what the next restore picks up.
            SpUtil.putInt(ENVIRONMENT_PREF_KEY, currentEnvironment);
            UrlConstants.coinBizBaseUrl = "http://coin-service-qa.example";
            //测试环境base url
            UrlConstants.kddBaseUrl = "http://api-test.example";
            UrlConstants.kddApiUrl = "http://api-test.example";
            UrlConstants.oauth2Url = "http://oauth-qa.example";
            UrlConstants.appId = "2";
            UrlConstants.dddServiceUrl = "http://log-test.example:8877";
            UrlConstants.tvLogServerUrl = "http://10.0.101.3:8887";
            UrlConstants.cheatingServiceUrl = "http://antispam-qa.example";
            UrlConstants.sandboxOauth2Url = "http://sandbox-oauth-qa.example";
            UrlConstants.openApiUrl = "http://openapi-test.example";
            // Test and pre-release both turn the SDK debug flag on; only production turns it off.
            SdkEnvManager.setDebugEnv(true);
            DomainManager.getInstance().switchDomainMode(currentEnvironment, true);
            // Only the test setup makes this call, and neither other apply method resets it, so
            // switching from test to pre-release or production leaves the value in place.
            InnoSecureUtils.setCpc(4);
            UrlConstants.wapUrl = "https://weather-h5-qa.example";
        }

        public static void applyPreEnvironment() {
            currentEnvironment = ENV_PRE;
            SpUtil.putInt(ENVIRONMENT_PREF_KEY, currentEnvironment);
            UrlConstants.coinBizBaseUrl = "http://coin-service-pre.example";
            UrlConstants.kddBaseUrl = "http://api-pre.example";
            UrlConstants.kddApiUrl = "http://api-pre.example";
            UrlConstants.oauth2Url = "https://oauth-pre.example";
            // Pre-release shares the app id and the log, TV log and anti-spam endpoints with
            // production. Only the coin, API, OAuth, open API and WAP hosts differ.
            UrlConstants.appId = "30001";
            UrlConstants.dddServiceUrl = "https://log.example";
            UrlConstants.tvLogServerUrl = "https://tvlog.example";
            UrlConstants.cheatingServiceUrl = "http://antispam.example";
            UrlConstants.sandboxOauth2Url = "https://oauth-pre.example";
            UrlConstants.openApiUrl = "https://openapi-pre.example";
            SdkEnvManager.setDebugEnv(true);
            DomainManager.getInstance().switchDomainMode(currentEnvironment, true);
            UrlConstants.wapUrl = "https://weather-h5-pre.example";
        }

        public static void applyProdEnvironment() {
            // Every value written below equals the initializer of the same field in UrlConstants,
            // so applying production restores the class's starting URLs.
            currentEnvironment = ENV_PROD;
            SpUtil.putInt(ENVIRONMENT_PREF_KEY, currentEnvironment);
            UrlConstants.coinBizBaseUrl = "http://coin-service.example";
            //正式环境base url
            UrlConstants.kddBaseUrl = "https://api.example";
            UrlConstants.kddApiUrl = "https://api.example";
            UrlConstants.oauth2Url = "https://oauth.example";
            UrlConstants.appId = "30001";
            //正式环境日志
            UrlConstants.dddServiceUrl = "https://log.example";
            UrlConstants.tvLogServerUrl = "https://tvlog.example";
            UrlConstants.cheatingServiceUrl = "http://antispam.example";
            UrlConstants.sandboxOauth2Url = "https://oauth.example";
            UrlConstants.openApiUrl = "https://openapi.example";
            SdkEnvManager.setDebugEnv(false);
            // Production alone passes domainDebug instead of true, so domainDebug has to be set
            // before this runs.
            DomainManager.getInstance().switchDomainMode(currentEnvironment, domainDebug);
            UrlConstants.wapUrl = "https://wap.example";
        }

        public static String getEnvironmentLabel() {
            // Any value other than 1 or 2 reads as production, the same rule as in
            // getEnvironmentCode below.
            switch (currentEnvironment) {
                case ENV_TEST:
                    return "测试";
                case ENV_PRE:
                    return "预发布";
                case ENV_PROD:
                default:
                    return "正式";
            }
        }

        public static String getEnvironmentCode() {
            switch (currentEnvironment) {
                case ENV_TEST:
                    return "test";
                case ENV_PRE:
                    return "pre";
                case ENV_PROD:
                default:
                    return "prod";
            }
        }

        public static boolean isTestEnvironment() {
            return currentEnvironment == ENV_TEST;
        }

        public static boolean isPreEnvironment() {
            return currentEnvironment == ENV_PRE;
        }

        /**
         * Points the base, API, OAuth and share endpoints at one URL. It leaves currentEnvironment and
         * the saved preference alone, so the next restore or apply overwrites it.
         */
        public static void setApiBaseUrl(String url) {
            UrlConstants.kddBaseUrl = url;
            UrlConstants.kddApiUrl = url;
            UrlConstants.oauth2Url = url;
            // None of the apply methods writes shareApiUrl, so this value stays until
            // setApiBaseUrl is called again.
            UrlConstants.shareApiUrl = url;
        }
    }
