/*
 * Gives app code one way into QTThreadRunner's shared pool. execute hands a Runnable straight to
 * that pool. submit runs a Callable there and posts its outcome back to the main looper. The
 * factory keeps no state beyond its single instance.
 */
package selvirel.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;

import selvirel.thread.runner.QTThreadRunner;

/**
 * Runs work on the app's shared thread pool.
 */
public class QTThreadFactory {
    private static final QTThreadFactory INSTANCE = new QTThreadFactory();

    public static QTThreadFactory getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        QTThreadRunner.getInstance().getExecutor().execute(runnable);
    }

    /**
     * Runs the task in the background, then hands its result (null when it failed) to the
     * callback on the main thread, as the message's obj.
     */
    public <T> void submit(Callable<T> task, Handler.Callback callback) {
        execute(() -> {
            Message message = Message.obtain();
            try {
                message.obj = task.call();
            } catch (Exception e) {
                Log.w("QTThreadFactory", "task failed", e);
            }
            // A new main-looper Handler is made on each call, and the callback runs on the main
            // thread even when the task threw, with obj still null in that case.
            new Handler(Looper.getMainLooper()).post(() -> callback.handleMessage(message));
        });
    }
}
