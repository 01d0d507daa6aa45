package ru.vallera.viki.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;

/**
 * A failing task reaches the error handler; an awaiter releases waiters on set, also for null, and
 * a timed wait without a value fails; a time worker runs only while its condition holds.
 */
public class CoreExecutorTest {

    @After
    public void resetHandler() {
        CoreExecutor.setOnErrorInThread(null);
    }

    @Test
    public void errorInTaskGoesToHandler() throws InterruptedException {
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch handled = new CountDownLatch(1);
        CoreExecutor.setOnErrorInThread(e -> {
            error.set(e);
            handled.countDown();
        });
        IllegalStateException thrown = new IllegalStateException("boom");
        CoreExecutor.runAsync(() -> {
            throw thrown;
        }, CoreExecutorTest.class, "failing");
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        assertSame(thrown, error.get());
    }

    @Test
    public void awaiterReleasesWaitersWithValue() {
        VikiValueAwaiter<String> awaiter = new VikiValueAwaiter<>("test");
        CoreExecutor.runAsync(() -> awaiter.set("value"), CoreExecutorTest.class);
        assertEquals("value", awaiter.waitFor(5, TimeUnit.SECONDS));
        assertTrue(awaiter.containsValue());
    }

    @Test
    public void awaiterAcceptsNullAndKeepsFirstValueOnSetIfEmpty() {
        VikiValueAwaiter<String> awaiter = new VikiValueAwaiter<>("test");
        awaiter.set(null);
        assertFalse(awaiter.waitForOptional().isPresent());
        awaiter.setIfEmpty("later");
        assertNull(awaiter.waitFor());
    }

    @Test(expected = IllegalStateException.class)
    public void timedWaitWithoutValueFails() {
        new VikiValueAwaiter<String>("test").waitFor(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void timeWorkerRunsOnlyWhileConditionHolds() throws InterruptedException {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch ran = new CountDownLatch(1);
        boolean[] allowed = {false};
        TimeWorker worker = new TimeWorker(Duration.ofMillis(100), () -> allowed[0], CoreExecutorTest.class, () -> {
            runs.incrementAndGet();
            ran.countDown();
        });
        TimeManager.getBaseManager().addTimeWorker(worker);
        try {
            Thread.sleep(400);
            assertEquals(0, runs.get());
            allowed[0] = true;
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        } finally {
            TimeManager.getBaseManager().removeTimeWorker(worker);
        }
    }
}
