package ru.vallera.viki.touch.daemons;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.cynelin.localcrpt.CRPTLocalModule;
import ru.cynelin.start.server.crpt.settings.CRPTLocalModuleSettings;

/**
 * Периодически проверяет доступ к базе локального модуля «Честный Знак», пока он включен в настройках.
 */
public class CRPTLocalDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(CRPTLocalDaemon.class);

	private static final Duration INTERVAL = Duration.ofMinutes(5);

	private final TimeWorker worker = new TimeWorker(INTERVAL, CRPTLocalDaemon.class, this::checkModule);

	private CRPTLocalModule module;
	private volatile boolean available;

	@Override
	public void start() {
		VikiBundleManager.getBeanWhenAvailable(CRPTLocalModule.class, it -> module = it);
		if (SettingsManager.getSettings(CRPTLocalModuleSettings.class).useLocalCRPTModule()) {
			TimeManager.getBaseManager().addTimeWorker(worker);
		}
	}

	private void checkModule() {
		if (module == null) {
			return;
		}
		boolean nowAvailable = module.checkAccessLocalCRPTModuleDatabase();
		if (nowAvailable != available) {
			log.info("Local CRPT module database is {}", nowAvailable ? "available" : "unavailable");
		}
		available = nowAvailable;
	}

	/**
	 * @return true - при последней проверке база локального модуля была доступна
	 */
	public boolean isAvailable() {
		return available;
	}

	public void forceStart() {
		TimeManager.getBaseManager().addTimeWorker(worker);
		worker.expireNow();
	}

	public void forceStop() {
		TimeManager.getBaseManager().removeTimeWorker(worker);
		available = false;
	}
}
