/*
 * Keeps the status bar clock showing the current minute. It sets the time once at start, then
 * polls every second and pushes an update only when the minute-truncated time differs from the
 * last one sent.
 */
package ru.vallera.viki.touch.daemons;

import java.time.Duration;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.cynelin.utils.time.Now;

/**
 * класс фонового процесса, поддерживающего актуальность времени в верхней панели
 */
public class TimeDaemon implements Daemon {
	/**
	 * Holds the last minute sent to the UI. The timer condition compares it with the current
	 * minute to decide whether to update.
	 */
	private final AtomicReference<LocalTime> lastSetTime = new AtomicReference<>();

	@UI
	private StatusManager statusManager;

	@Override
	public void start() {
		updateTime(getTruncated());

        TimeManager.getBaseManager()
                .addTimeWorker(new TimeWorker(Duration.ofSeconds(1), () -> !Objects.equals(lastSetTime.get(), getTruncated()),
						TimeDaemon.class, () -> updateTime(getTruncated())));
	}

	private LocalTime getTruncated() {
		return Now.localTime().truncatedTo(ChronoUnit.MINUTES);
	}

	private void updateTime(final LocalTime time) {
		lastSetTime.set(time);
		statusManager.updateTime(time);
		// The time is recorded before the UI is updated and the event is fired, so the next poll
		// skips the minute that was just shown.
		EventManager.eventTimeChanged();
	}
}
