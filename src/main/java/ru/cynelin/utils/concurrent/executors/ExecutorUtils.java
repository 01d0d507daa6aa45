package ru.cynelin.utils.concurrent.executors;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Пулы потоков с именованными потоками.
 * <p>
 * "WithMostRecentQueue": задачи выполняются по одной, а ждать может только одна - самая новая; более старая
 * ожидающая задача при этом отбрасывается (например, отправка: важно отправить последнее состояние).
 */
public final class ExecutorUtils {

    private static final long KEEP_ALIVE_SECONDS = 60;

    private ExecutorUtils() {
    }

    /** Один постоянный поток, очередь из одной самой новой задачи */
    public static ExecutorService singleThreadWithMostRecentQueue(Class<?> owner) {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(1),
                threadFactory(owner.getSimpleName()), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /** Как {@link #singleThreadWithMostRecentQueue}, но поток завершается, простояв минуту без задач */
    public static ThreadPoolExecutor cachedThreadWithMostRecentQueue(Class<?> owner) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                threadFactory(owner.getSimpleName()), new ThreadPoolExecutor.DiscardOldestPolicy());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Пул, созданный factory, с потоками "owner-name-N".
     */
    public static ExecutorService named(Function<ThreadFactory, ExecutorService> factory, Class<?> owner, String name) {
        return factory.apply(threadFactory(owner.getSimpleName() + "-" + name));
    }

    static ThreadFactory threadFactory(String prefix) {
        AtomicInteger counter = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + counter.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
