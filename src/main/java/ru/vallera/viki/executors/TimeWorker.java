package ru.vallera.viki.executors;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Периодическая задача для TimeManager: выполняется раз в interval, пока условие истинно.
 * Первый запуск - сразу после добавления в TimeManager или через initialDelay.
 */
public class TimeWorker {

    private static final Logger LOG = LoggerFactory.getLogger(TimeWorker.class);

    private final BooleanSupplier condition;
    private final Class<?> owner;
    private final Runnable job;
    private final Duration initialDelay;
    private final AtomicBoolean running = new AtomicBoolean();
    private volatile Duration interval;
    private volatile long nextRun;

    public TimeWorker(Duration interval, Class<?> owner, Runnable job) {
        this(interval, () -> true, owner, job, Duration.ZERO);
    }

    public TimeWorker(Duration interval, Class<?> owner, Runnable job, Duration initialDelay) {
        this(interval, () -> true, owner, job, initialDelay);
    }

    public TimeWorker(Duration interval, BooleanSupplier condition, Class<?> owner, Runnable job) {
        this(interval, condition, owner, job, Duration.ZERO);
    }

    private TimeWorker(Duration interval, BooleanSupplier condition, Class<?> owner, Runnable job, Duration initialDelay) {
        this.interval = interval;
        this.condition = condition;
        this.owner = owner;
        this.job = job;
        this.initialDelay = initialDelay;
    }

    public Duration getInterval() {
        return interval;
    }

    /**
     * Новый интервал; следующий запуск - через новый интервал от текущего момента
     */
    public void update(Duration interval) {
        this.interval = interval;
        this.nextRun = System.currentTimeMillis() + interval.toMillis();
    }

    /**
     * Запустить задачу при ближайшей проверке TimeManager
     */
    public void expireNow() {
        this.nextRun = 0L;
    }

    void onAdd() {
        this.nextRun = System.currentTimeMillis() + initialDelay.toMillis();
    }

    /**
     * Запускает задачу в CoreExecutor, если подошло время и предыдущий запуск завершен
     */
    void tick(long now) {
        if (now < nextRun || !running.compareAndSet(false, true)) {
            return;
        }
        nextRun = now + interval.toMillis();
        CoreExecutor.runAsync(() -> {
            try {
                if (condition.getAsBoolean()) {
                    job.run();
                }
            } catch (RuntimeException e) {
                LOG.error("Error in time worker of {}", owner, e);
            } finally {
                running.set(false);
            }
        }, owner, "TimeWorker");
    }

    @Override
    public String toString() {
        return "TimeWorker of " + (owner == null ? null : owner.getSimpleName()) + " every " + interval;
    }
}
