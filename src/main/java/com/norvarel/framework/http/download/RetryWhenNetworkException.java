/*
 * Turns the stream of errors it is given into retry signals: each Throwable adds one to a count,
 * and a connect failure, socket timeout or TimeoutException still within maxRetries is answered by
 * a timer that fires after retryDelay milliseconds. Any other error, or one past the budget, is
 * passed on through Observable.error so the chain ends. The count lives on the instance, so every
 * error one instance sees adds to it.
 */
package com.norvarel.framework.http.download;

import com.norvarel.framework.core.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * 最大重试，默认为1次
     */
    private int maxRetries = 1;
    /**
     * 已尝试的次数
     */
    private int retryCount = 0;
    /**
     * 尝试重试的时间，默认1000ms
     */
    private long retryDelay = 1000;

    public RetryWhenNetworkException() {
    }

    /**
     * Values are used as given; with maxRetries 0 the first error already fails the check and is
     * passed on.
     */
    public RetryWhenNetworkException(int maxRetries, long retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception{
        return handleErrors(observable) ;
    }

    /**
     * 处理异常，设置重新请求
     */
    public ObservableSource<?> handleErrors(Observable<Throwable> observable) throws Exception {
        // The count is raised before the type check, so errors that are not retried still use up
        // part of the budget.
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            // With the defaults, a first ConnectException makes retryCount 1, 1 <= 1 holds, and a
            // 1000 ms timer is returned; a second one makes it 2 and is rethrown. instanceof also
            // accepts subclasses of the three types.
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // 统计当前重试次数
                retryCount++;
                // 如果该异常可以重试，且重试次数不足，则进行重试
                if ((throwable instanceof ConnectException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof TimeoutException) && retryCount <= maxRetries) {
                    Logger.d("发生错误:" + throwable.getMessage() + ", 尝试等待时间=" + retryDelay +
                            ", 当前重试次数=" + retryCount);
                    // 进行延迟重试
                    return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                }
                // 不可重试
                return Observable.error(throwable);
            }
        });
    }
}
