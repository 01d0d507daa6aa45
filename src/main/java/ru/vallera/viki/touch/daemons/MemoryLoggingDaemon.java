package ru.vallera.viki.touch.daemons;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;

/**
 * Раз в INTERVAL пишет в лог занятую и доступную память JVM
 */
public class MemoryLoggingDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(MemoryLoggingDaemon.class);

	private static final Duration INTERVAL = Duration.ofMinutes(10);
	private static final long MB = 1024L * 1024L;

	private final TimeWorker worker = new TimeWorker(INTERVAL, MemoryLoggingDaemon.class, this::logMemory);

	@Override
	public void start() {
		TimeManager.getBaseManager().addTimeWorker(worker);
	}

	private void logMemory() {
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		long free = runtime.freeMemory();
		log.info("Memory: used {} MB, total {} MB, max {} MB", (total - free) / MB, total / MB, runtime.maxMemory() / MB);
	}
}
