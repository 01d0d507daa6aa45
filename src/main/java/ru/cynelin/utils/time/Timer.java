package ru.cynelin.utils.time;

import java.time.Duration;

/**
 * Таймер обратного отсчёта: истекает, когда с начала отсчёта прошло заданное время.
 */
public class Timer extends StopTimer {

    private volatile Duration timeout;
    private volatile boolean expired;

    protected Timer(Duration timeout) {
        this.timeout = timeout;
    }

    /** Таймер, отсчёт которого начинается сейчас. */
    public static Timer of(Duration timeout) {
        return new Timer(timeout);
    }

    /** Таймер, который уже истёк (например, чтобы первое обновление выполнилось сразу). */
    public static Timer expired(Duration timeout) {
        Timer timer = new Timer(timeout);
        timer.expire();
        return timer;
    }

    public Duration getTimeout() {
        return timeout;
    }

    @Override
    public void restart() {
        super.restart();
        expired = false;
    }

    /** Перезапускает отсчёт с новым временем истечения. */
    public void restart(Duration timeout) {
        this.timeout = timeout;
        restart();
    }

    /** Делает таймер истёкшим до перезапуска. */
    public void expire() {
        expired = true;
    }

    public boolean isExpired() {
        return expired || getElapsed().compareTo(timeout) >= 0;
    }

    public boolean isNotExpired() {
        return !isExpired();
    }

    /** Сколько осталось до истечения (не меньше нуля). */
    public Duration getRemain() {
        if (expired) {
            return Duration.ZERO;
        }
        Duration remain = timeout.minus(getElapsed());
        return remain.isNegative() ? Duration.ZERO : remain;
    }
}
