package ru.vallera.viki.executors;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.utils.concurrent.executors.IdentifyRunnable;

/**
 * Общий пул потоков кассы.
 * Задачи runAsync/acceptAsync выполняются в пуле; ошибка задачи пишется в лог и передается обработчику
 * setOnErrorInThread. Вызовы UI (runAsyncUI/acceptSyncUI) начинаются по очереди; сценарий UI ждет в своем
 * потоке действия пользователя, поэтому следующий вызов UI идет в другом потоке. Еще не начатая задача UI
 * заменяется новой задачей с тем же идентификатором.
 */
public final class CoreExecutor {

    private static final Logger LOG = LoggerFactory.getLogger(CoreExecutor.class);

    private static final ExecutorService executor = Executors.newCachedThreadPool(threadFactory("core"));
    private static final ExecutorService uiExecutor = Executors.newCachedThreadPool(threadFactory("core-ui"));
    /** Ожидающие задачи UI по идентификатору, в порядке поступления */
    private static final Map<Object, Runnable> uiQueue = new LinkedHashMap<>();
    private static volatile Thread uiThread;
    private static volatile Consumer<Throwable> onErrorInThread;

    private CoreExecutor() {
    }

    private static ThreadFactory threadFactory(String prefix) {
        AtomicInteger counter = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + counter.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * @param onError обработчик ошибок, возникших в задачах пула
     */
    public static void setOnErrorInThread(Consumer<Throwable> onError) {
        onErrorInThread = onError;
    }

    public static void runAsync(Runnable runnable) {
        runAsync(runnable, CoreExecutor.class, null);
    }

    public static void runAsync(Runnable runnable, Class<?> owner) {
        runAsync(runnable, owner, null);
    }

    public static void runAsync(Runnable runnable, String name) {
        runAsync(runnable, CoreExecutor.class, name);
    }

    /**
     * @param owner класс, запустивший задачу (для имени потока и лога)
     * @param name имя задачи (для имени потока и лога), может быть null
     */
    public static void runAsync(Runnable runnable, Class<?> owner, String name) {
        String taskName = taskName(owner, name);
        executor.execute(() -> runNamed(runnable, taskName));
    }

    public static <T> void acceptAsync(Consumer<T> consumer, T value, Class<?> owner) {
        runAsync(() -> consumer.accept(value), owner, null);
    }

    /**
     * Значение берется у supplier уже в потоке задачи, так что ожидание значения не блокирует вызывающего
     */
    public static <T> void acceptAsync(Consumer<T> consumer, Supplier<T> supplier, Class<?> owner, String name) {
        runAsync(() -> consumer.accept(supplier.get()), owner, name);
    }

    /**
     * Ставит задачу в очередь потока UI, не дожидаясь ее выполнения
     * @param id идентификатор: еще не начатая задача с тем же идентификатором заменяется этой
     */
    public static void runAsyncUI(Runnable runnable, IdentifyRunnable id, String name) {
        synchronized (uiQueue) {
            uiQueue.remove(id);
            uiQueue.put(id, runnable);
        }
        uiExecutor.execute(() -> runNextUI(name));
    }

    /**
     * Выполняет задачу в потоке UI и ждет результата
     */
    public static <T> T acceptSyncUI(Supplier<T> supplier, IdentifyRunnable id, String name) {
        if (Thread.currentThread() == uiThread) {
            return supplier.get();
        }
        CompletableFuture<T> future = new CompletableFuture<>();
        uiExecutor.execute(() -> {
            uiThread = Thread.currentThread();
            try {
                future.complete(supplier.get());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for " + name, e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static void runNextUI(String name) {
        uiThread = Thread.currentThread();
        Runnable next;
        synchronized (uiQueue) {
            Iterator<Runnable> iterator = uiQueue.values().iterator();
            if (!iterator.hasNext()) {
                return; // задача уже выполнена вместе с заменившей ее
            }
            next = iterator.next();
            iterator.remove();
        }
        runNamed(next, name);
    }

    private static String taskName(Class<?> owner, String name) {
        String ownerName = owner == null ? "" : owner.getSimpleName();
        return name == null ? ownerName : ownerName + "#" + name;
    }

    private static void runNamed(Runnable runnable, String taskName) {
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        if (taskName != null && !taskName.isEmpty()) {
            thread.setName(threadName + " " + taskName);
        }
        try {
            runnable.run();
        } catch (Throwable t) {
            LOG.error("Error in task {}", taskName, t);
            Consumer<Throwable> handler = onErrorInThread;
            if (handler != null) {
                try {
                    handler.accept(t);
                } catch (Throwable e) {
                    LOG.error("Error in error handler", e);
                }
            }
        } finally {
            thread.setName(threadName);
        }
    }
}
