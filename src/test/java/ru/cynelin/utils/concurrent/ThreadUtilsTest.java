package ru.cynelin.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadUtilsTest {

    @Test
    public void waitWhileStopsWhenConditionIsMet() {
        AtomicInteger polls = new AtomicInteger();
        assertTrue(ThreadUtils.waitWhile(() -> polls.incrementAndGet() >= 3, Duration.ofMillis(5), Duration.ofSeconds(5)));
        assertEquals(3, polls.get());
    }

    @Test
    public void waitWhileGivesUpAfterTimeout() {
        // шаг больше времени ожидания - ждем не дольше времени ожидания
        long start = System.nanoTime();
        assertFalse(ThreadUtils.waitWhile(() -> false, Duration.ofSeconds(5), Duration.ofMillis(50)));
        assertTrue(Duration.ofNanos(System.nanoTime() - start).compareTo(Duration.ofSeconds(2)) < 0);
    }

    @Test(expected = IllegalStateException.class)
    public void waitWhileAndThrowFailsOnTimeout() {
        ThreadUtils.waitWhileAndThrow(() -> false, Duration.ofMillis(5), Duration.ofMillis(20));
    }

    @Test
    public void waitObjectReturnsFirstNonNullValue() {
        AtomicInteger polls = new AtomicInteger();
        assertEquals("ready", ThreadUtils.waitObject(() -> polls.incrementAndGet() < 2 ? null : "ready", Duration.ofMillis(5), Duration.ofSeconds(5)));
        assertNull(ThreadUtils.waitObject(() -> null, Duration.ofMillis(5), Duration.ofMillis(20)));
    }

    @Test
    public void doWhilePassesActionErrorToCaller() {
        AtomicInteger left = new AtomicInteger(3);
        try {
            ThreadUtils.<Exception>doWhile(() -> left.get() > 0, Duration.ZERO, () -> {
                if (left.decrementAndGet() == 1) {
                    throw new Exception("expired");
                }
            });
        } catch (Exception e) {
            assertEquals("expired", e.getMessage());
        }
        assertEquals(1, left.get());
    }

    @Test(expected = TimeoutException.class)
    public void execWithTimeoutStopsLongTask() throws Exception {
        ThreadUtils.execWithTimeout(() -> {
            Thread.sleep(5_000);
            return null;
        }, Duration.ofMillis(50));
    }
}
