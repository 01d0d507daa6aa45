package ru.vallera.viki.executors;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Запускает периодические задачи (TimeWorker): раз в TICK_MILLIS проверяет, какой задаче пора выполниться.
 */
public final class TimeManager {

    private static final long TICK_MILLIS = 100L;
    private static final TimeManager baseManager = new TimeManager();

    private final Set<TimeWorker> workers = new CopyOnWriteArraySet<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "time-manager");
        thread.setDaemon(true);
        return thread;
    });

    private TimeManager() {
        scheduler.scheduleWithFixedDelay(this::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    public static TimeManager getBaseManager() {
        return baseManager;
    }

    /**
     * Добавляет задачу; задача, которая уже добавлена, не перезапускается
     */
    public void addTimeWorker(TimeWorker worker) {
        if (!workers.contains(worker)) {
            worker.onAdd();
            workers.add(worker);
        }
    }

    /**
     * Добавляет задачу job владельца owner, которая выполняется раз в interval
     *
     * @return добавленная задача
     */
    public TimeWorker addTimeWorker(Duration interval, Class<?> owner, Runnable job) {
        TimeWorker worker = new TimeWorker(interval, owner, job);
        addTimeWorker(worker);
        return worker;
    }

    public void removeTimeWorker(TimeWorker worker) {
        workers.remove(worker);
    }

    private void tick() {
        long now = System.currentTimeMillis();
        workers.forEach(worker -> worker.tick(now));
    }
}
