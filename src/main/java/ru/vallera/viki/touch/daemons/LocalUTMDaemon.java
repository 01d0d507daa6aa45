/*
 * Keeps a locally installed UTM running when EGAIS acceptance or sale registration is enabled. A
 * TimeWorker calls updateStatus, which builds one async chain: check the token, probe the UTM
 * URLs, start UTM if needed, then restart once. On success the chain may update the UTM through an
 * agent script and triggers CheckEgaisExpiredDaemon. startingUTMFuture holds the chain so only one
 * runs at a time. forceStop cancels the chain and removes the worker; forceStart re-adds the
 * worker and resets the flags. startStopTitleProperty mirrors the started or stopped state for the
 * UI button.
 */
package ru.vallera.viki.touch.daemons;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.UTMStatus;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.start.services.script.utm.UtmToken;
import ru.cynelin.utils.HTTPManager;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class LocalUTMDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(LocalUTMDaemon.class);

	private static final Duration WAIT_FOR_UTM_WHEN_STARTED = Duration.ofSeconds(2);
	private static final Duration TOKEN_TIMEOUT = Duration.ofSeconds(10);
	private static final Duration EGAIS_TIMEOUT = Duration.ofSeconds(30);
	/**
	 * On Windows both the OK and the failed periods are 30 seconds; elsewhere they are 15 and 30
	 * minutes.
	 */
	private static final Duration OK_TIMEOUT = SystemUtils.IS_OS_WINDOWS ? EGAIS_TIMEOUT : Duration.ofMinutes(15);
	private static final Duration FAILED_TIMEOUT = SystemUtils.IS_OS_WINDOWS ? EGAIS_TIMEOUT : Duration.ofMinutes(30);

	private final VikiProperty<String> startStopTitleProperty = VikiStringProperty.of(V.L("Settings.Egais.UTM.Start"));

	/**
	 * Set when settings.startUTM reports failure; updateStatus then makes no more start attempts
	 * until forceStart clears it.
	 */
	private final AtomicBoolean failedToStart = new AtomicBoolean();
	/**
	 * True until the first successful start, so the "checking" and "ready" statuses appear only
	 * once per start. forceStart and forceStop set it back to true.
	 */
	private final AtomicBoolean showSuccessfulStartStatus = new AtomicBoolean(true);
	private final TimeWorker worker = new TimeWorker(TOKEN_TIMEOUT, LocalUTMDaemon.class, this::updateStatus,
			Duration.ofSeconds(40));

	/**
	 * Volatile because async stages, waitForUTMReady and forceStop read it from other threads. It
	 * starts completed so the first updateStatus can build a chain.
	 */
	private volatile CompletableFuture<Boolean> startingUTMFuture = CompletableFuture.completedFuture(false);

	private EgaisSettings settings;

	private EgaisBridge egais;
	private KabinetUtmManager kabinetManager;

	@UI
	private StatusManager statusManager;

	@Override
	public void start() {
		settings = SettingsManager.getSettings(EgaisSettings.class);
		// Shows the Stop title right away if settings already record UTM as started.
		if (settings.isUTMStarted()) {
			setPropertyForStarted();
		}
		TimeManager.getBaseManager().addTimeWorker(worker);
		worker.expireNow();
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> {
			egais = it;
		});
		VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, it -> {
			kabinetManager = it;
		});
	}

	public VikiProperty<String> getStartStopTitleProperty() {
		return startStopTitleProperty;
	}

	private void setPropertyForStopped() {
		startStopTitleProperty.set(V.L("Settings.Egais.UTM.Start"));
	}

	private void setPropertyForStarted() {
		startStopTitleProperty.set(V.L("Settings.Egais.UTM.Stop"));
	}

	/**
	 * Re-adds the worker removed by forceStop and clears failedToStart so attempts resume. It
	 * requires the KabinetUtmManager bean to have arrived.
	 */
	public void forceStart() {
		worker.update(TOKEN_TIMEOUT);
		TimeManager.getBaseManager().addTimeWorker(worker);
		failedToStart.set(false);
		showSuccessfulStartStatus.set(true);
		worker.expireNow();
		DaemonManager.getDaemon(CheckEgaisDaemon.class).ifPresent(CheckEgaisDaemon::forceStart);
		kabinetManager.start();
	}

	/**
	 * Cancelling the chain first makes waitForUTMReady's loop end and startUTM refuse to launch.
	 * Removing the worker stops further periodic runs until forceStart.
	 */
	public void forceStop() {
		statusManager.removeStatuses(new StatusItem[]{InfoStatusItem.UTM_INFO, AlertStatusItem.UTM_ERROR});
		if (!startingUTMFuture.isDone()) {
			startingUTMFuture.cancel(true);
		}
		TimeManager.getBaseManager().removeTimeWorker(worker);
		kabinetManager.stop();
		settings.stopUTM();
		showSuccessfulStartStatus.set(true);
		DaemonManager.getDaemon(CheckEgaisDaemon.class).ifPresent(CheckEgaisDaemon::forceStop);
		setPropertyForStopped();
	}

	private synchronized void updateStatus() {

		// When neither EGAIS feature is used, the check is only repeated every 6 hours and UTM
		// statuses are cleared.
		if (!settings.isUseAcceptance() && !settings.isUseSaleRegistration()) {
			worker.update(Duration.ofHours(6));
			statusManager.removeStatuses(new StatusItem[]{InfoStatusItem.UTM_INFO, AlertStatusItem.UTM_ERROR});
			return;
		}

		if (!settings.isUseLocalUTM() || !isUTMInstalled()) {
			worker.update(Duration.ofHours(6));
			log.info("No local UTM used or installed");
			statusManager.removeStatuses(new StatusItem[]{InfoStatusItem.UTM_INFO, AlertStatusItem.UTM_ERROR});
			return;
		}

		if (failedToStart.get()) {
			// Пытались стартануть и не получилось, больше не пытаемся.
			setPropertyForStopped();
			log.info("No more attempts to start UTM");
			return;
		}

		if (!startingUTMFuture.isDone()) {
			// Если предыдущая цепочка не завершилась (возможно из-за ожидания готовности)
			// ничего не надо делать, чтобы не падала производительность вновь и вновь запуская проверки старта УТМ
			setPropertyForStarted();
			log.info("UTM Starting still in progress");
			return;
		}

		// Looked up once per run and captured by the stages below.
		Optional<CheckEgaisExpiredDaemon> expireChecker = DaemonManager.getDaemon(CheckEgaisExpiredDaemon.class);

		// The chain hangs off an incomplete trigger, so startingUTMFuture is assigned before any
		// stage runs. Otherwise stages calling isDone or isCancelled could see the previous,
		// already completed future, and waitForUTMReady would exit at once.
		CompletableFuture<Void> trigger = new CompletableFuture<>();
		// checkUTMTokenConnected throws UtmTokenException when no token is present, and the later
		// stages are skipped.
		startingUTMFuture = trigger.thenApplyAsync(ignored -> checkUTMTokenConnected())
				.whenCompleteAsync((result, error) -> {
					// Показываем статус проверки соединения
					if (showSuccessfulStartStatus.get()) {
						statusManager.addStatus(InfoStatusItem.UTM_INFO, V.L("UTM.CheckingConnection"));
					}
					setPropertyForStarted();
				}).thenApplyAsync(isEgaisConnected -> {
					// Проверяем старт (если УТМ включен) и синхронно ждем готовность УТМ
					return settings.isUTMStarted() && waitForUTMReady(WAIT_FOR_UTM_WHEN_STARTED);
				}).thenApplyAsync(isReady -> {
					// Если УТМ не отвечает - пробуем стартовать УТМ и ждем готовности
					statusManager.removeStatus(AlertStatusItem.UTM_ERROR);
					// UTM already answered within the short probe, so no start is needed.
					if (isReady) {
						log.info("УТМ уже запущен");
						return true;
					}
					statusManager.addStatus(InfoStatusItem.UTM_INFO, V.L("UTM.Starting"));
					statusManager.removeStatus(AlertStatusItem.UTM_TOKEN_EXPIRE);
					startUTM();
					// The first start waits for the timeout configured in settings.
					return waitForUTMReady(settings.getWaitUTMStartedTimeout());
				}).thenApplyAsync(ready -> {
					if (ready) {
						return true;
					}
					// Если не получилось подключиться - перезапускаем УТМ и ждем готовности снова
					settings.stopUTM();
					startUTM();
					if (waitForUTMReady(Duration.ofDays(1))) {
						return true;
					}
					// Sets the long retry period before failing, so the alert stays until the next
					// run.
					worker.update(FAILED_TIMEOUT);
					throw new RuntimeException(V.L("UTM.RestartCashOrCallToSupport"));
				}).thenApplyAsync(ready -> {
					if (ready) {
						log.info("УТМ успешно запущен");
						worker.update(OK_TIMEOUT);
						statusManager.removeStatus(AlertStatusItem.UTM_ERROR);
						// May block this stage for up to a minute per agent call.
						updateUTMIfRequired();
						if (showSuccessfulStartStatus.get()) {
							showSuccessfulStartStatus.set(false);
							statusManager.addTemporaryStatus(InfoStatusItem.UTM_INFO, V.L("UTM.ReadyToWork"));
						}
						// Runs the expiry check only now that UTM answers.
						expireChecker.ifPresent(CheckEgaisExpiredDaemon::updateStatus);
					}
					return ready;
				}).exceptionally(error -> {
					// A cancellation clears both UTM statuses without raising an alert.
					if (error instanceof CancellationException) {
						statusManager.removeStatuses(new StatusItem[]{AlertStatusItem.UTM_ERROR, InfoStatusItem.UTM_INFO});
						return false;
					}
					Throwable e = null;
					String msg = error.getMessage();
					// Unwraps CompletionException to get the message and exception thrown inside a
					// stage. If the error is not wrapped, e stays null.
					if (error instanceof CompletionException && error.getCause() != null) {
						e = error.getCause();
						msg = e.getMessage();
					}
					statusManager.addStatus(AlertStatusItem.UTM_ERROR, V.L("UTM.NotWork", msg));
					statusManager.removeStatus(InfoStatusItem.UTM_INFO);
					// A missing token is not followed by an expiry check; any other failure,
					// including an unwrapped one with e null, runs it.
					if (!(e instanceof UtmTokenException)) {
						expireChecker.ifPresent(CheckEgaisExpiredDaemon::updateStatus);
					}
					return false;
				});
		trigger.complete(null);
	}

	/**
	 * Refuses to launch UTM once forceStop has cancelled the chain.
	 */
	private void startUTM() {
		if (startingUTMFuture.isCancelled()) {
			throw new CancellationException();
		}
		// A failed start stops further attempts, sets the long period, stops UTM, resets the title
		// and aborts the chain.
		if (!settings.startUTM()) {
			failedToStart.set(true);
			worker.update(FAILED_TIMEOUT);
			settings.stopUTM();
			setPropertyForStopped();
			throw new RuntimeException(V.L("UTM.RestartCashOrCallToSupport"));
		}
	}

	/**
	 * Works only when a restore/utm_agent directory exists relative to the working directory. If
	 * the UTM reports the one version string checked here, the agent runs with -check and then
	 * -update if it printed "true". For any other reported version the agent directory is deleted.
	 */
	private void updateUTMIfRequired() {
		if (egais == null) {
			return;
		}
		Path utmAgentRoot = Paths.get("restore", "utm_agent");
		if (!Files.exists(utmAgentRoot)) {
			return;
		}
		final UTMStatus utmStatus = egais.updateAndGetUtmStatus();
		if (utmStatus == null || utmStatus.getUTMVersion() == null) {
			return;
		}
		if ("2.0.2".equals(utmStatus.getUTMVersion())) {
			Path utmAgentPath = utmAgentRoot.resolve("bin").resolve("agent.sh").toAbsolutePath();
			log.info("UTM need to be upgraded");
			String checkResult = runAgent(utmAgentPath, "-check");
			if ("true".equals(checkResult)) {
				runAgent(utmAgentPath, "-update");
			}
		} else {
			log.info("UTM already upgraded. Will delete agent");
			try {
				FileUtils.deleteDirectory(utmAgentRoot.toFile());
				log.info("UTM agent deleted");
			} catch (IOException e) {
				log.error("Unable to delete UTM agent");
			}
		}
	}

	/**
	 * Runs the agent with its own directory as the working directory and waits up to one minute.
	 * It returns trimmed stdout, or null on timeout, empty output or any exception; on timeout the
	 * process is destroyed.
	 */
	private String runAgent(Path utmAgentPath, String params) {
		try {
			Path utmAgent = utmAgentPath.toAbsolutePath();
			ProcessBuilder pb = new ProcessBuilder().command(utmAgent.toString(), params)
					.directory(utmAgent.getParent().toFile());
			log.info("Will start {} in {}", pb.command(), pb.directory());
			Process process = pb.start();
			boolean finished = process.waitFor(1, TimeUnit.MINUTES);
			if (finished) {
				String result = StringUtils
						.trimToNull(IOUtils.toString(process.getInputStream(), Charset.defaultCharset()));
				log.info("Result of {} is {}", params, result);
				return result;
			} else {
				log.warn("{} not finished in a minute", params);
				process.destroyForcibly();
			}
		} catch (Exception e) {
			log.info("Unable to trigger UTM update", e);
		}
		return null;
	}

	/**
	 * A missing token sets the 10-second period so the next run retries soon. The token is
	 * recorded as last used only when it is inserted.
	 */
	private boolean checkUTMTokenConnected() {
		log.debug("Checking UTMTokenConnected");
		if (!settings.isTokenInstalled()) {
			worker.update(TOKEN_TIMEOUT);
			throw new UtmTokenException(V.L("UTM.InsertToken"));
		}
		UtmToken utmToken = settings.getUtmToken();
		if (utmToken != UtmToken.not_inserted) {
			settings.setLastUsedUTMToken(utmToken);
		}
		return true;
	}

	private boolean isUTMInstalled() {
		return settings.isLocalUTMInstalled();
	}

	/**
	 * Returns true once the main UTM page answers. The transport URL is probed only for logging.
	 * Each round uses a 5-second connect timeout and then sleeps 3 seconds, so rounds are roughly
	 * 3 to 8 seconds apart. On Windows the wait is always 15 seconds, whatever is passed.
	 */
	private boolean waitForUTMReady(Duration waitFor) {
		if (SystemUtils.IS_OS_WINDOWS) {
			waitFor = Duration.ofSeconds(15);
		}
		URL utmPage;
		URL utmTransport;
		try {
			utmPage = new URL(settings.getCheckURLForLocalUTM());
			utmTransport = new URL(settings.getCheckTransportURLForLocalUTM());
		} catch (MalformedURLException e) {
			log.warn("Can't parse URL", e);
			// Unparseable URLs count as not ready, with no retry.
			return false;
		}
		Duration timeOut = Duration.ofSeconds(5);
		// Ends early when startingUTMFuture is already complete, for example after forceStop has
		// cancelled it; then the later stages are skipped.
		for (Timer waitForUtmStart = Timer.of(waitFor); waitForUtmStart.isNotExpired() && !startingUTMFuture
				.isDone();) {
			try {
				HTTPManager.checkConnected(utmPage, timeOut);
				log.info("UTM is available on {}", utmPage);
				return true;
			} catch (Exception e) {
				log.warn("Check {} error: {}", utmPage, e.getMessage());
				try {
					HTTPManager.checkConnected(utmTransport, timeOut);
					log.info("Transport UTM is available on {}", utmTransport);
				} catch (Exception transportError) {
					log.warn("Check {} error: {}", utmTransport, transportError.getMessage());
				}
				ThreadUtils.sleep(Duration.ofSeconds(3));
			}
		}
		// Turns a loop that ended through cancellation into a CancellationException, so the later
		// stages do not run.
		if (startingUTMFuture.isCancelled()) {
			throw new CancellationException();
		}
		log.error("Connection timeout to local UTM url {}", utmPage);
		return false;
	}

	/**
	 * Stops UTM and the chain before asking settings to uninstall it.
	 */
	public void uninstall() {
		forceStop();
		settings.uninstallUTM();
	}
}
