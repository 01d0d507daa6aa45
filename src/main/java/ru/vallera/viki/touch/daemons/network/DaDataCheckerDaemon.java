/*
 * Polls the DaData bridge for online status on a timer that is registered only once the bridge
 * bean is bound. The interval adapts to the result: every 10 seconds while the service reports
 * online and every 5 seconds while it reports offline.
 */
package ru.vallera.viki.touch.daemons.network;

import java.time.Duration;

import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.touch.daemons.WiFiCheckerDaemon;
import ru.cynelin.start.server.dadata.DaDataBridge;

public class DaDataCheckerDaemon implements Daemon {
	private final Duration onlineStatusInterval = Duration.ofSeconds(10L);
	private final Duration offlineStatusInterval = Duration.ofSeconds(5L);
	private final TimeWorker worker = new TimeWorker(onlineStatusInterval, DaDataCheckerDaemon.class, this::updateStatus);
	private DaDataBridge dadataService;

	@Override
	public void start() {
		VikiBundleManager.getBeanWhenAvailable(DaDataBridge.class, it -> {
			dadataService = it;
			TimeManager.getBaseManager().addTimeWorker(worker);
		});
	}

	/**
	 * dadataService is set before the worker is registered, so it is non-null whenever this runs.
	 */
	private void updateStatus() {
		worker.update(dadataService.checkOnline() ? onlineStatusInterval : offlineStatusInterval);
	}
}
