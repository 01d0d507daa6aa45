package ru.vallera.viki.touch.daemons;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;

/**
 * Периодически перечитывает накладные ЕГАИС из УТМ, пока УТМ задан и приемка ЕГАИС включена.
 */
public class CheckEgaisDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(CheckEgaisDaemon.class);

	private static final Duration INTERVAL = Duration.ofMinutes(10);
	private static final int URL_TIMEOUT_MILLIS = 5000;

	private final TimeWorker worker = new TimeWorker(INTERVAL, CheckEgaisDaemon.class, this::checkWaybills);

	private EgaisSettings settings;
	private EgaisBridge egais;

	@Override
	public void start() {
		settings = SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> egais = it);
		TimeManager.getBaseManager().addTimeWorker(worker);
	}

	private void checkWaybills() {
		if (egais == null || !settings.isUseAcceptance() || !settings.isUTMConfigured()) {
			return;
		}
		try {
			egais.getWayBills(true);
		} catch (Exception e) {
			log.warn("Unable to check EGAIS waybills: {}", e.getMessage());
		}
	}

	/**
	 * Проверить накладные при ближайшей проверке TimeManager
	 */
	public void forceCheckWaybills() {
		worker.expireNow();
	}

	public void forceStart() {
		TimeManager.getBaseManager().addTimeWorker(worker);
		worker.expireNow();
	}

	public void forceStop() {
		TimeManager.getBaseManager().removeTimeWorker(worker);
	}

	/**
	 * @param urls адреса для проверки
	 * @return адреса, которые не ответили
	 */
	public List<String> getUnavailableServers(List<String> urls) {
		return urls.stream().filter(url -> !isAvailable(url)).collect(Collectors.toList());
	}

	private boolean isAvailable(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(URL_TIMEOUT_MILLIS);
			connection.setReadTimeout(URL_TIMEOUT_MILLIS);
			connection.setRequestMethod("HEAD");
			try {
				return connection.getResponseCode() > 0;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			log.debug("{} is unavailable: {}", url, e.getMessage());
			return false;
		}
	}
}
