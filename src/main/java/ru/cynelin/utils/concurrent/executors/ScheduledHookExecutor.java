package ru.cynelin.utils.concurrent.executors;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Выполняет задачу в своем потоке раз в период; {@link #hook()} запускает ее досрочно (несколько вызовов
 * hook до запуска дают один запуск).
 * <ul>
 * <li>hookOnStart - первый запуск сразу, а не через период;</li>
 * <li>repeatOnError - после ошибки задача запускается снова, иначе поток останавливается;</li>
 * <li>sleepOnError - перед повтором после ошибки выждать период (иначе повтор сразу).</li>
 * </ul>
 */
public class ScheduledHookExecutor<T> {

    private static final Logger log = LoggerFactory.getLogger(ScheduledHookExecutor.class);

    private final Duration period;
    private final Semaphore hooks = new Semaphore(0);
    private boolean hookOnStart;
    private boolean repeatOnError;
    private boolean sleepOnError;
    private volatile Thread thread;

    public ScheduledHookExecutor(Duration period) {
        this.period = period;
    }

    public ScheduledHookExecutor<T> hookOnStart(boolean hookOnStart) {
        this.hookOnStart = hookOnStart;
        return this;
    }

    public ScheduledHookExecutor<T> repeatOnError(boolean repeatOnError) {
        this.repeatOnError = repeatOnError;
        return this;
    }

    public ScheduledHookExecutor<T> sleepOnError(boolean sleepOnError) {
        this.sleepOnError = sleepOnError;
        return this;
    }

    /** Запускает периодическое выполнение task (повторный вызов ничего не делает) */
    public synchronized void execute(Callable<T> task) {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> loop(task), "scheduled-hook-" + Integer.toHexString(System.identityHashCode(this)));
        thread.setDaemon(true);
        thread.start();
    }

    /** Запустить задачу досрочно */
    public void hook() {
        if (hooks.availablePermits() == 0) {
            hooks.release();
        }
    }

    /** Останавливает выполнение */
    public synchronized void shutdown() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void loop(Callable<T> task) {
        boolean wait = !hookOnStart;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                if (wait) {
                    hooks.tryAcquire(period.toMillis(), TimeUnit.MILLISECONDS);
                }
                hooks.drainPermits();
                try {
                    task.call();
                    wait = true;
                } catch (InterruptedException e) {
                    throw e;
                } catch (Exception e) {
                    log.warn("Scheduled task error: {}", e.getMessage(), e);
                    if (!repeatOnError) {
                        return;
                    }
                    wait = sleepOnError;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
