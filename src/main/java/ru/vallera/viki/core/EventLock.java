/*
 * Per-scenario lock that runs one event action at a time, with a bounded wait and a hold that
 * expires on its own. tryExecuteWithLock polls tryLock for up to 100 ms, sleeping 10 ms between
 * tries, then either runs the action or logs and drops the event. A hold older than one second
 * counts as expired and can be taken by another caller while the first action is still running.
 */
package ru.vallera.viki.core;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.base.Scenario;
import ru.cynelin.utils.time.Timer;

class EventLock {

    private static final Logger log = LoggerFactory.getLogger(EventLock.class);

    /**
     * Once a hold is older than this, the next tryLock takes it over even though locked is still
     * true.
     */
    private static final long LOCK_EXPIRATION_TIME_NANOS = TimeUnit.SECONDS.toNanos(1);
    private static final Duration TRY_LOCK_TIME = Duration.ofMillis(100);

    private final AtomicBoolean locked = new AtomicBoolean(false);
    private final AtomicLong lockedOn = new AtomicLong(System.nanoTime());
    private final String scenarioClass;

    EventLock(Class<? extends Scenario<?, ?>> scenarioClass) {
        this.scenarioClass = scenarioClass.getSimpleName();
    }

    void unlockIfLocked() {
        locked.set(false);
    }

    void tryExecuteWithLock(String eventClass, Runnable executeWithLock) {
        long startTime = System.nanoTime();
        if (!tryLockWithTimer()) {
            log.warn("{}#{} event skipped (scenario locked)", scenarioClass, eventClass);
            return;
        }
        // Stamped after acquiring the lock. Example: A locks at t=0 and runs for 1.5 s, and B
        // takes the expired lock at t≈1.0 s, moving lockedOn past A's stamp. A's finally then
        // leaves B's lock in place.
        long currentThreadLockTime = System.nanoTime();
        try {
            long acquiredTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            // Waits under one millisecond round to 0 and are not logged.
            if (acquiredTime > 0) {
                log.debug("Lock for {}#{} event acquired in {} ms", scenarioClass, eventClass, acquiredTime);
            }
            executeWithLock.run();
        } finally {
            if (currentThreadLockTime >= lockedOn.get()) {
                unlockIfLocked();
            }
        }
    }

    private synchronized boolean tryLock() {
        // getAndSet marks the lock held in every case, and expiry is checked only when it was
        // already held. Being synchronized keeps two callers from both taking an expired lock at
        // once.
        if (!locked.getAndSet(true) || isExpired()) {
            lockedOn.set(System.nanoTime());
            return true;
        }
        return false;
    }

    private boolean tryLockWithTimer() {
        if (tryLock()) {
            return true;
        }
        Timer timer = Timer.of(TRY_LOCK_TIME);
        while (timer.isNotExpired()) {
            if (tryLock()) {
                return true;
            }
            try {
                // An interrupt restores the thread's interrupt flag and counts as a failure to
                // lock, so the event is skipped.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                log.error("Error while try lock with timer", e);
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private boolean isExpired() {
        // Uses the absolute difference, so a lockedOn more than one second in either direction
        // from now counts as expired.
        return Math.abs(System.nanoTime() - lockedOn.get()) > LOCK_EXPIRATION_TIME_NANOS;
    }

}
