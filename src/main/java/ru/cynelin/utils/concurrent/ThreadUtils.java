package ru.cynelin.utils.concurrent;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import ru.cynelin.utils.time.Timer;

/**
 * Ожидания и паузы потоков.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Условие, проверка которого может бросить исключение. */
    @FunctionalInterface
    public interface Condition<E extends Exception> {
        boolean check() throws E;
    }

    /** Действие, которое может бросить исключение. */
    @FunctionalInterface
    public interface Action<E extends Exception> {
        void run() throws E;
    }

    /** Пауза; прерывание потока завершает паузу и сохраняет флаг прерывания. */
    public static void sleep(long millis) {
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void sleep(Duration duration) {
        sleep(duration.toMillis());
    }

    /**
     * Ждёт, пока условие не станет истинным, проверяя его с шагом interval, но не дольше timeout.
     *
     * @return true, если условие выполнилось, false - если время вышло или поток прерван
     */
    public static boolean waitWhile(BooleanSupplier condition, Duration interval, Duration timeout) {
        Timer timer = Timer.of(timeout);
        while (true) {
            if (condition.getAsBoolean()) {
                return true;
            }
            if (timer.isExpired() || Thread.currentThread().isInterrupted()) {
                return false;
            }
            sleep(min(interval, timer.getRemain()));
        }
    }

    /**
     * То же, что {@link #waitWhile}, но если условие так и не выполнилось, бросает {@link IllegalStateException}.
     */
    public static void waitWhileAndThrow(BooleanSupplier condition, Duration interval, Duration timeout) {
        if (!waitWhile(condition, interval, timeout)) {
            throw new IllegalStateException("Condition wasn't met in " + timeout);
        }
    }

    /**
     * Ждёт, пока поставщик не вернёт не-null значение, спрашивая его с шагом interval, но не дольше timeout.
     *
     * @return полученное значение или null, если время вышло
     */
    public static <T> T waitObject(Supplier<T> supplier, Duration interval, Duration timeout) {
        Timer timer = Timer.of(timeout);
        while (true) {
            T result = supplier.get();
            if (result != null) {
                return result;
            }
            if (timer.isExpired() || Thread.currentThread().isInterrupted()) {
                return null;
            }
            sleep(min(interval, timer.getRemain()));
        }
    }

    /**
     * Пока условие истинно, выполняет действие и делает паузу interval. Исключение условия или действия
     * прекращает цикл и передаётся вызывающему.
     */
    public static <E extends Exception> void doWhile(Condition<E> condition, Duration interval, Action<E> action) throws E {
        while (condition.check()) {
            action.run();
            sleep(interval);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
        }
    }

    /**
     * Выполняет задачу в отдельном потоке и ждёт её не дольше timeout.
     *
     * @throws TimeoutException если задача не успела (она прерывается)
     * @throws Exception        исключение самой задачи
     */
    public static <T> T execWithTimeout(Callable<T> task, Duration timeout) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "exec-with-timeout");
            thread.setDaemon(true);
            return thread;
        });
        try {
            Future<T> future = executor.submit(task);
            try {
                return future.get(timeout.toMillis(), TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                future.cancel(true);
                throw e;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) {
                    throw (Exception) cause;
                }
                throw e;
            }
        } finally {
            executor.shutdownNow();
        }
    }

    private static Duration min(Duration a, Duration b) {
        return a.compareTo(b) <= 0 ? a : b;
    }
}
