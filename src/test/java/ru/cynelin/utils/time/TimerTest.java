package ru.cynelin.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;

public class TimerTest {

    @Test
    public void expiredTimerRunsAgainAfterRestart() {
        Timer timer = Timer.expired(Duration.ofMinutes(1));
        assertTrue(timer.isExpired());
        assertEquals(Duration.ZERO, timer.getRemain());
        timer.restart();
        assertTrue(timer.isNotExpired());
        assertTrue(timer.getRemain().compareTo(Duration.ofSeconds(59)) > 0);
    }

    @Test
    public void zeroTimeoutExpiresAtOnce() {
        assertTrue(Timer.of(Duration.ZERO).isExpired());
        assertFalse(Timer.of(Duration.ofHours(1)).isExpired());
    }
}
