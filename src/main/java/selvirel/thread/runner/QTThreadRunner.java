/*
 * Owns one fixed-size pool for the whole process, sized to the processor count but never below two
 * threads. Its threads are daemons named "qt-runner-1", "qt-runner-2" and so on, so they do not
 * keep the JVM alive and can be told apart by name.
 */
package selvirel.thread.runner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pool.
 */
public class QTThreadRunner {
    private static final QTThreadRunner INSTANCE = new QTThreadRunner();
    /**
     * On a single-core device this gives 2 threads; on eight cores it gives 8.
     */
    private final int threadCount = Math.max(2, Runtime.getRuntime().availableProcessors());
    private final AtomicInteger created = new AtomicInteger();
    private final ExecutorService executor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The counter is shared by every thread the pool makes, so names stay unique even if
            // the pool replaces a dead thread.
            Thread thread = new Thread(r, "qt-runner-" + created.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static QTThreadRunner getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public int getThreadCount() {
        return threadCount;
    }
}
