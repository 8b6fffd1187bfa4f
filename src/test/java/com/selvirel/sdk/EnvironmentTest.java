/*
 * Checks how the SDK chooses its server environment and API domain, using a local BackendServer
 * that is started before each test and stopped after it. The tests set the saved environment
 * preference, drive TestEnvironmentUtil and then read the resulting URLs and app id from
 * UrlConstants. They also check domain failover through AbTestManager's backup domains and
 * HttpConnector's shared OkHttp client. Because UrlConstants and the preference are shared, each
 * test sets the environment it needs before asserting.
 */
package com.selvirel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selvirel.cache.SimpleCache;
import com.selvirel.sdk.config.AbTestManager;
import com.selvirel.sdk.config.BaseSPKey;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.network.domain.DomainManager;
import com.selvirel.sdk.network.intercept.OkHttpCodeInterceptor;
import com.selvirel.util.SpUtil;
import com.selvirel.video.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedEnvironmentIsRestoredAndRewritesTheUrls() {
        // A saved ENV_PRE value must be restored as the pre-release API URL, label and code.
        SpUtil.putInt(TestEnvironmentUtil.ENVIRONMENT_PREF_KEY, TestEnvironmentUtil.ENV_PRE);
        TestEnvironmentUtil.restoreEnvironment(true);
        assertTrue(TestEnvironmentUtil.isPreEnvironment());
        assertEquals("http://api-pre.example", UrlConstants.kddApiUrl);
        assertEquals("预发布", TestEnvironmentUtil.getEnvironmentLabel());
        assertEquals("pre", TestEnvironmentUtil.getEnvironmentCode());

        // Applying the test environment writes ENV_TEST back into the preference, so the choice
        // survives the next restore, and it switches the app id to "2".
        TestEnvironmentUtil.applyTestEnvironment();
        assertEquals(TestEnvironmentUtil.ENV_TEST, SpUtil.getInt(TestEnvironmentUtil.ENVIRONMENT_PREF_KEY, 0));
        assertEquals("2", UrlConstants.appId);
        assertEquals("test", TestEnvironmentUtil.getEnvironmentCode());

        // The test expects a saved value it does not recognise, such as 9, to fall back to
        // production, with the https API URL and app id 30001.
        SpUtil.putInt(TestEnvironmentUtil.ENVIRONMENT_PREF_KEY, 9);
        TestEnvironmentUtil.restoreEnvironment(true);
        assertEquals("正式", TestEnvironmentUtil.getEnvironmentLabel());
        assertEquals("https://api.example", UrlConstants.kddApiUrl);
        assertEquals("30001", UrlConstants.appId);
    }

    @Test
    public void apiBaseUrlPointsTheApiAtOneServerAndKeepsTheAppId() {
        TestEnvironmentUtil.applyProdEnvironment();
        // Pointing the API at the local server must move the base, API and OAuth2 URLs together
        // while the production app id stays as it was.
        TestEnvironmentUtil.setApiBaseUrl(server.url());
        assertEquals(server.url(), UrlConstants.kddBaseUrl);
        assertEquals(server.url(), UrlConstants.kddApiUrl);
        assertEquals(server.url(), UrlConstants.oauth2Url);
        assertEquals("30001", UrlConstants.appId);
    }

    /**
     * Sends a blocking GET through the app's shared client, so its interceptors see every answer,
     * and returns only the status code; try-with-resources closes the response.
     */
    private int get(String path) throws Exception {
        Request request = new Request.Builder().url(UrlConstants.kddBaseUrl + path).build();
        try (Response response = HttpConnector.getClient().newCall(request).execute()) {
            return response.code();
        }
    }

    @Test
    public void repeatedFailedAnswersMoveTheApiToTheNextDomain() throws Exception {
        // The backup domains come from the config request, so the test waits until three are known
        // before any request is failed.
        AbTestManager.getInstance().requestConfig();
        Backend.await(() -> AbTestManager.getInstance().getBackUpCount() == 3);
        assertEquals(200, get("/config/base"));
        assertEquals(200, get("/v1/weather/news"));
        // Two 404 answers in a row leave the base URL on the local server; the third one moves it
        // to a backup, so the switch happens on the third failed answer.
        assertEquals(404, get("/v1/missing"));
        assertEquals(404, get("/v1/missing"));
        assertEquals(server.url(), UrlConstants.kddBaseUrl);
        assertEquals(404, get("/v1/missing"));
        assertNotEquals(server.url(), UrlConstants.kddBaseUrl);
        // Which backup is picked is not fixed here, so any of the three is accepted.
        assertTrue(Arrays.asList("https://www.gamma.example", "https://www.beta.example", "http://www.gamma.example")
                .contains(UrlConstants.kddBaseUrl));
    }

    @Test
    public void anEmptyCachedDomainIsDroppedAndTheNextOneUsed() throws Exception {
        // The cached domain list starts with an empty entry, and switching to production must skip
        // it and land on the next one.
        SimpleCache.get(RuntimeEnvironment.getApplication()).put(BaseSPKey.KEY_CONFIG_DOMAIN_CONFIG,
                new CopyOnWriteArrayList<>(Arrays.asList("", "https://www.beta.example")));
        AbTestManager.getInstance().requestConfig();
        Backend.await(() -> AbTestManager.getInstance().getBackUpCount() == 3);
        new DomainManager().switchDomainMode(TestEnvironmentUtil.ENV_PROD, false);
        assertEquals("https://www.beta.example", UrlConstants.kddBaseUrl);
    }

    @Test
    public void httpStackSharesOneClientWithTheAppsInterceptor() {
        // One client is expected everywhere: it is the holder's client, the Retrofit call factory,
        // has a 30-second read timeout, and puts OkHttpCodeInterceptor first in its chain.
        OkHttpClient client = HttpConnector.getClient();
        assertEquals(client, HttpConnector.InstanceHolder.client);
        assertEquals(TimeUnit.SECONDS.toMillis(30), client.readTimeoutMillis());
        assertTrue(client.interceptors().get(0) instanceof OkHttpCodeInterceptor);
        assertEquals(client, HttpConnector.InstanceHolder.retrofit.callFactory());
        assertFalse(HttpConnector.InstanceHolder.retrofit.callAdapterFactories().isEmpty());
    }
}
