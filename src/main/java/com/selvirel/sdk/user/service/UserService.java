/*
 * Builds the unstarted Retrofit Calls for the user endpoints. Every method takes getBaseParams,
 * adds its own keys, passes the map through buildParams and sends it as the query string under the
 * kddBaseUrl endpoint. The Retrofit proxy is created once, lazily, from HttpConnector's shared
 * instance. Callers must enqueue or execute the Call themselves, as UserApi does.
 */
package com.selvirel.sdk.user.service;

import com.selvirel.sdk.BaseQkdHttpService;
import com.selvirel.sdk.UrlConstants;
import com.selvirel.sdk.account.UserInfo;
import com.selvirel.sdk.http.QResponse;
import com.selvirel.sdk.clean.model.StartCleanTaskResponse;
import com.selvirel.sdk.network.HttpConnector;
import com.selvirel.sdk.user.model.CleanSuccessTasksResponse;
import com.selvirel.sdk.user.model.CleanTasksModel;
import com.selvirel.sdk.user.model.CoinTasksModel;
import com.selvirel.sdk.user.model.CoinAddModel;
import com.selvirel.sdk.user.model.TomorrowProfitListModel;
import com.selvirel.sdk.user.model.WithdrawPageModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The user's calls: sign-in, the withdraw page and withdrawing, tomorrow's profit, clean and coin
 * tasks.
 */
public class UserService extends BaseQkdHttpService {

    /**
     * Every endpoint is a GET with all of its arguments in the query map. Most replies are wrapped
     * in QResponse; startCleanTask and getCleanSuccessTasks are not.
     */
    interface IUserService {
        /**
         * encoded = true makes Retrofit insert the endpoint as written, so the slashes and colon
         * of a base URL are not percent-escaped.
         */
        @GET("{endpoint}/v1/user/login")
        Call<QResponse<UserInfo>> login(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/withdraw/page")
        Call<QResponse<WithdrawPageModel>> getWithdrawPage(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/withdraw/commit")
        Call<QResponse<WithdrawPageModel>> withdraw(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/clean/startTask")
        Call<StartCleanTaskResponse> startCleanTask(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/clean/reportTask")
        Call<QResponse<CoinAddModel>> reportCleanTask(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/task/cleanSuccess")
        Call<CleanSuccessTasksResponse> getCleanSuccessTasks(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/task/finish")
        Call<QResponse<CoinAddModel>> finishTask(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/clean/homeTasks")
        Call<QResponse<CleanTasksModel>> getCleanTasks(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/clean/bubbleReward")
        Call<QResponse<CoinAddModel>> takeBubble(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/cash/tasks")
        Call<QResponse<CoinTasksModel>> getCashTasks(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/cash/checkIn")
        Call<QResponse<CoinAddModel>> checkIn(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);

        @GET("{endpoint}/v1/user/tomorrowProfit")
        Call<QResponse<TomorrowProfitListModel>> getTomorrowProfit(@Path(value = "endpoint", encoded = true) String endpoint, @QueryMap Map<String, Object> params);
    }

    /**
     * A holder class, so the JVM builds the service once, on first use and under
     * class-initialisation locking.
     */
    private static class InstanceHolder {
        /**
         * This needs HttpConnector.InstanceHolder.retrofit to be ready when the first method here
         * runs.
         */
        private static final IUserService service = HttpConnector.InstanceHolder.retrofit.create(IUserService.class);
    }

    public static Call<QResponse<UserInfo>> login() {
        return InstanceHolder.service.login(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    public static Call<QResponse<WithdrawPageModel>> getWithdrawPage() {
        return InstanceHolder.service.getWithdrawPage(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    /**
     * Withdraws an amount; a KA amount also carries the id of its finished ad task. Answers the
     * page after the withdrawal.
     */
    public static Call<QResponse<WithdrawPageModel>> withdraw(int actId, String exchangeAdId) {
        // The keys are added before buildParams is called, so they are part of the map it
        // receives.
        Map<String, Object> params = getBaseParams();
        params.put("act_id", actId);
        // A null exchangeAdId leaves the key out entirely, so a non-KA withdrawal sends only
        // act_id.
        if (exchangeAdId != null) {
            params.put("exchange_ad_id", exchangeAdId);
        }
        return InstanceHolder.service.withdraw(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<QResponse<TomorrowProfitListModel>> getTomorrowProfit() {
        return InstanceHolder.service.getTomorrowProfit(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    /**
     * The coins the clean task of a tool gives now.
     */
    public static Call<StartCleanTaskResponse> startCleanTask(int from) {
        // from is the same tool number that reportCleanTask sends.
        Map<String, Object> params = getBaseParams();
        params.put("from", from);
        return InstanceHolder.service.startCleanTask(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<QResponse<CoinAddModel>> reportCleanTask(int from, int size) {
        Map<String, Object> params = getBaseParams();
        params.put("from", from);
        params.put("size", size);
        return InstanceHolder.service.reportCleanTask(UrlConstants.kddBaseUrl, buildParams(params));
    }

    /**
     * The reply type is CleanSuccessTasksResponse itself, not QResponse, so there is no wrapper to
     * unpack.
     */
    public static Call<CleanSuccessTasksResponse> getCleanSuccessTasks() {
        return InstanceHolder.service.getCleanSuccessTasks(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    /**
     * Takes the coins of a done task.
     */
    public static Call<QResponse<CoinAddModel>> finishTask(String taskId) {
        // Has the same shape as takeBubble, but hits the task finish endpoint instead of the clean
        // bubble endpoint.
        Map<String, Object> params = getBaseParams();
        params.put("task_id", taskId);
        return InstanceHolder.service.finishTask(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<QResponse<CleanTasksModel>> getCleanTasks() {
        return InstanceHolder.service.getCleanTasks(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    /**
     * Takes the coins of a coin bubble or of the exchange bubble of the clean tab.
     */
    public static Call<QResponse<CoinAddModel>> takeBubble(String taskId) {
        // The same task_id key as finishTask; only the endpoint differs.
        Map<String, Object> params = getBaseParams();
        params.put("task_id", taskId);
        return InstanceHolder.service.takeBubble(UrlConstants.kddBaseUrl, buildParams(params));
    }

    public static Call<QResponse<CoinTasksModel>> getCashTasks() {
        return InstanceHolder.service.getCashTasks(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }

    public static Call<QResponse<CoinAddModel>> checkIn() {
        return InstanceHolder.service.checkIn(UrlConstants.kddBaseUrl, buildParams(getBaseParams()));
    }
}
