/*
 * Periodically asks an update server whether newer versions exist for the POS product and several
 * peripheral products. The first product found with an update is shown through status items, an
 * icon and bound UI properties, and the POS patches can optionally be downloaded in the
 * background. start() binds beans through callbacks and registers two timers: one runs
 * checkUpdate() and re-randomizes its own interval after each run, the other sends statistics.
 * checkUpdate() either hands off to download() or posts a notification. download() chains async
 * stages that lock and unlock the UI properties, fetch the patch list and run doDownload();
 * getPathResponseData() later exposes the finished result and reset() clears it.
 */
package ru.vallera.viki.touch.daemons.network;

import com.google.common.util.concurrent.AtomicDouble;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.exception.CheckMD5Exception;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.semver.Version;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.statistics.StatisticsServerBridge;
import ru.cynelin.start.server.statistics.domain.StatisticsResponse;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.domain.UpdateResponseData;
import ru.cynelin.start.server.update.domain.update_list.FileData;
import ru.cynelin.start.server.update.domain.update_list.PatchData;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.start.server.update.domain.update_list.VersionData;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;
import static ru.vallera.viki.gwt.places.common.StatusManager.UPDATE;
import static ru.cynelin.utils.HTTPManager.checkMD5;
import static ru.cynelin.utils.HTTPManager.downloadFile;

public class CheckUpdateDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(CheckUpdateDaemon.class);

	private UpdateServerBridge updateServer;
	private StatisticsServerBridge statisticsServer;
	private HubServerBridge hubServer;
	private FiscalPrinter fp;
	private ComProxyService comProxyService;
	private KabinetUtmManager kabinetManager;
	private TimeWorker worker;
	/**
	 * Starts as an already completed future holding null, so the first download() passes its
	 * isDone check and getPathResponseData() returns null until a download finishes.
	 */
	private CompletableFuture<PatchResponseData> downloadFuture = CompletableFuture.completedFuture(null);
	private ServerSettings settings;
	private final VikiBooleanProperty canCheckUpdateProperty = VikiBooleanProperty.of(true);
	private final VikiStringProperty descriptionProperty = VikiStringProperty.of("");
	private final VikiStringProperty titleProperty = VikiStringProperty.of(V.L("Settings.RemoteUpdate.Check"));
	/**
	 * Volatile because setCompleteMessage may write it from one thread while the async download
	 * stage reads it; the value present when the patches finish is the one posted.
	 */
	private volatile String completeMessageProperty = V.L("Status.DownloadComplete");
	private UpdateProduct startProduct;
	private Version startVersion;
	@UI
	private StatusManager statusManager;

	@Override
	public void start() {
		// Each bean arrives through a callback, so these fields may still be null when the timers
		// fire; sendStatistics() and checkUpdate() test some of them before use.
		VikiBundleManager.getBeanWhenAvailable(UpdateServerBridge.class, it -> updateServer = it);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hubServer = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, obj -> comProxyService = obj);
		VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, it -> kabinetManager = it);
		VikiBundleManager.getBeanWhenAvailable(StatisticsServerBridge.class, it -> {
			statisticsServer = it;
			if (statisticsServer != null) {
				statisticsServer.setResponseConsumer(this::acceptStatisticsResponse);
			}
		});
		settings = SettingsManager.getSettings(ServerSettings.class);
		startProduct = UpdateProduct.getStartProduct();
		startVersion = StartProductInfo.getInstance().getVersion();
		ThreadUtils.waitWhile(() -> nonNull(fp) && fp.isAvailable(), Duration.ofMillis(100L), Duration.ofMinutes(1L));
		// The first check runs one minute after start, matching the log line below; the one-hour
		// period is only nominal because checkUpdate() replaces the interval after every run.
		TimeManager.getBaseManager().addTimeWorker(worker = new TimeWorker(
			Duration.ofHours(1L), CheckUpdateDaemon.class, this::checkUpdate, Duration.ofMinutes(1L)
		));
		log.info("Next check update will start at approximately {}",
			Now.localDateTime()
				.plus(Duration.ofMinutes(1L))
				.format(Pattern.DDMMYYYY_HHmmss_dots_colon.formatter()));
		// Every three hours, statistics and hub data are sent, each only if its bridge has been
		// bound.
		TimeManager.getBaseManager()
			.addTimeWorker(new TimeWorker(Duration.ofHours(3L), CheckUpdateDaemon.class, this::sendStatistics));
	}

	private void sendStatistics() {
		if (nonNull(statisticsServer)) {
			statisticsServer.sendStatistics();
		}
		if (nonNull(hubServer)) {
			hubServer.sendAll(true);
		}
	}

	/**
	 * Constructing an UpdateResult performs the server query. Because Stream.of below builds all
	 * five results before filtering, every gated product is queried on each check, even when the
	 * POS entry already has an update.
	 */
	private class UpdateResult {
		private final boolean hasStartUpdate;
		private final Version version;
		private final String message;
		private final UpdateResponseData data;

		public UpdateResult(UpdateProduct product, String message, Version version) {
			this(product, message, version, p -> true);
		}

		/**
		 * The predicate gates the query: when it is false, data stays null and the result counts
		 * as "no update". For example, the printer-firmware entry is queried only if the firmware
		 * reports FM16. hasStartUpdate compares the product by reference with startProduct.
		 */
		public UpdateResult(UpdateProduct product, String messageKey, Version version, Predicate<UpdateProduct> predicate) {
			data = predicate.test(product) ? updateServer.checkUpdate(product, version) : null;
			final boolean hasUpdate = nonNull(data) && nonNull(data.getVersion());
			message = hasUpdate ? V.L(messageKey, data.getVersion()) : "";
			hasStartUpdate = product == startProduct && hasUpdate;
			this.version = hasUpdate ? data.getVersion() : null;
		}
	}

	private void checkUpdate() {
		try {
			// Returning here still runs the finally block, so the next check is rescheduled even
			// before the bridge is bound.
			if (isNull(updateServer)) {
				return;
			}

			// Supplies the installed Wi-Fi module and firmware versions that the printer entries
			// send to the server as their current versions.
			final FiscalPrinterInfo fpInfo = fp.getInfo();
			final UpdateResult updateResult;

			// The order of the entries sets the priority: POS, Wi-Fi module, printer firmware,
			// ComProxy, Kabinet UTM. findFirst keeps the earliest entry that has a version, and
			// only that entry's message becomes the description.
			updateResult = Stream.of(
				new UpdateResult(startProduct, "Settings.RemoteUpdate.POS", startVersion),
				new UpdateResult(UpdateProduct.getWiFiModuleProduct(obj -> {}), "Settings.RemoteUpdate.KKTWiFiFirmware",
					fpInfo.getFirmware().getWiFiModuleVersion(), p -> fp.canUpdateWiFiModule()),
				new UpdateResult(UpdateProduct.getFM16Product(obj -> {}), "Settings.RemoteUpdate.KKTFirmware",
					fpInfo.getFirmware().getVersion(), p -> fpInfo.getFirmware().isFM16()),
				new UpdateResult(UpdateProduct.getComProxyProduct(obj -> {}), "Settings.RemoteUpdate.ComProxy",
					nonNull(comProxyService) ? comProxyService.getComProxyVersion() : null,
					p -> nonNull(comProxyService) && fpInfo.isUseComProxy()),
				nonNull(kabinetManager) ? new UpdateResult(UpdateProduct.getKabinetUTMProduct(obj -> {}),
					"Settings.RemoteUpdate.KabinetUTM", kabinetManager.getServiceVersion(), p -> kabinetManager.isInstalled()) :
					new UpdateResult(UpdateProduct.getKabinetUTMProduct(obj -> {}),
						"Settings.RemoteUpdate.KabinetUTM", null, p -> false)
			)
				.filter(update -> nonNull(update.data) && nonNull(update.version))
				.findFirst()
				.map(
					update -> {
						descriptionProperty.set(update.message);
						return update;
					}
				).orElse(null);

			// No product has an update, so the description is cleared and the update icon hidden.
			if (isNull(updateResult) || isNull(updateResult.version)) {
				descriptionProperty.set("");
				updateIcon(false);
				return;
			} else {
				updateIcon(true);
			}

			// A background download is started only when the chosen update belongs to the POS
			// product and the setting is on. Any other product, or the setting being off, falls
			// through to the notification path.
			if (updateResult.hasStartUpdate && settings.isBackgroundDownload()) {
				download();
				return;
			}

			// Notification text sent by the server wins; when it is blank, the localized message
			// built in UpdateResult is used instead.
			final String notificationText = StringUtils.defaultIfBlank(updateResult.data.getNotificationText(), updateResult.message);
			if (StringUtils.isNotBlank(notificationText)) {
				log.debug("Available version {}", notificationText);
				updateStatus(notificationText);
				EventManager.onUpdateAvailable(updateResult.version);
			} else {
				log.debug("No available updates");
				updateStatus(null);
			}
		} catch (BaseServerException e) {
			log.error("Exception on check update notification", e);
		} finally {
			// Runs on every path, including early returns and server errors. RandomUtils.nextLong
			// excludes its upper bound, so the next check comes after 30 to 89 minutes; a draw of
			// 45 logs "00:45:00".
			final Duration newInterval = Duration.ofMinutes(RandomUtils.nextLong(30L, 90L));
			worker.update(newInterval);
			log.info("New interval for check updates is {}.\n\tNext check update will start at approximately {}",
				DurationFormatUtils.formatDuration(newInterval.toMillis(), "HH:mm:ss"),
				Now.localDateTime()
					.plus(newInterval)
					.format(Pattern.DDMMYYYY_HHmmss_dots_colon.formatter()));
		}
	}

	/**
	 * Being synchronized and requiring the previous future to be done means only one download
	 * chain runs at a time; a call while one is in flight returns at once.
	 */
	private synchronized void download() {
		if (isNull(updateServer) || !downloadFuture.isDone()) {
			return;
		}
		// The first stage's boolean result is ignored. The stages run on the default async pool,
		// in order: lock the UI properties, request the patch list, then download.
		downloadFuture = CompletableFuture.supplyAsync(settings::isBackgroundDownload).thenApplyAsync(result -> {
			canCheckUpdateProperty.set(false);
			titleProperty.set(V.L("Settings.RemoteUpdate.Update"));
			descriptionProperty.set(V.L("Settings.RemoteUpdate.Wait"));
			return null;
		}).thenApplyAsync(result -> updateServer.requestUpdatesList(startProduct, startVersion)).thenApplyAsync(result -> {
			statusManager.removeStatus(AlertStatusItem.DOWNLOAD_UPDATE_ERROR);
			// With no patches, the UI is reset and the chain completes with null, so
			// getPathResponseData() reports nothing.
			if (result.getPatches().size() > 0) {
				// doDownload() runs synchronously inside this stage; the CompletionException it
				// throws skips the lines below and lands in exceptionally.
				doDownload(result.getPatches());
				statusManager.addStatus(InfoStatusItem.DOWNLOAD_UPDATE_IN_PROGRESS, completeMessageProperty);
				canCheckUpdateProperty.set(true);
				descriptionProperty.set(V.L(
					"Settings.RemoteUpdate.Header.Downloaded",
					startProduct.getDescription(),
					getMaxVersion(result)));
			} else {
				canCheckUpdateProperty.set(true);
				titleProperty.set(V.L("Settings.RemoteUpdate.Check"));
				descriptionProperty.set("");
				return null;
			}
			return result;
		}).exceptionally(error -> {
			String msg = error.getMessage();
			if (error instanceof CompletionException && error.getCause() != null) {
				msg = error.getCause().getMessage();
				log.error(msg, error.getCause());
			}
			statusManager.addTemporaryStatus(AlertStatusItem.DOWNLOAD_UPDATE_ERROR, "ОШИБКА ЗАГРУЗКИ ОБНОВЛЕНИЯ: " + msg);
			statusManager.removeStatus(InfoStatusItem.DOWNLOAD_UPDATE_IN_PROGRESS);
			canCheckUpdateProperty.set(true);
			titleProperty.set(V.L("Settings.RemoteUpdate.Check"));
			descriptionProperty.set("");
			return null;
		});
	}

	/**
	 * Each patch gets an equal share of 100%, and start accumulates the shares already finished.
	 * With 4 patches the step is 25; halfway through the second patch, progress = 50*25/100 + 25 =
	 * 37.5, shown as 37.
	 */
	private void doDownload(List<PatchData> patches) throws CompletionException {
		final AtomicDouble start = new AtomicDouble();
		// download() calls this only with a non-empty list, so the division has a nonzero divisor.
		final double step = 100D / patches.size();
		try {
			for (PatchData patch : patches) {
				FileData fileData = patch.getFile();
				Path updateFile = StartConstants.DOWNLOAD_UPDATES_CATALOG.resolve(fileData.getPath());
				// Normalizing both paths rejects server-supplied paths such as "../x" that would
				// resolve outside the download catalog.
				if (!updateFile.toAbsolutePath().normalize()
					.startsWith(StartConstants.DOWNLOAD_UPDATES_CATALOG.toAbsolutePath().normalize())) {
					throw new IllegalArgumentException("Update file path is outside of download catalog: " + fileData.getPath());
				}
				//noinspection ResultOfMethodCallIgnored
				Files.createDirectories(updateFile.getParent());
				// A file already present with a matching MD5 is not fetched again; progress jumps
				// to the end of its share.
				if (Files.exists(updateFile) && checkMD5(fileData.getMd5(), updateFile)) {
					Double progress = step + start.doubleValue();
					log.trace("Файл обновления уже скачан, переходим к следующему - progress: {} %", progress);
					statusManager.addStatus(InfoStatusItem.DOWNLOAD_UPDATE_IN_PROGRESS, V.L("Status.DownloadInProgress", progress.intValue()));
				} else {
					downloadFile(updateFile, fileData.getSize(), fileData.getMd5(), fileData.getUrl(), percent -> {
						double progress = percent.intValue() * step / 100D + start.doubleValue();
						statusManager.addStatus(InfoStatusItem.DOWNLOAD_UPDATE_IN_PROGRESS, V.L("Status.DownloadInProgress", (int) progress));
					});
					// Checked again after the download; a mismatch aborts the loop, and the
					// remaining patches are not fetched.
					if (!checkMD5(fileData.getMd5(), updateFile)) {
						throw new CheckMD5Exception("Wrong MD5 for file " + updateFile);
					}
				}
				start.addAndGet(step);
			}
		} catch (Exception e) {
			// Every failure, including checked I/O errors, is rethrown unchecked so it can leave
			// the async lambda in download().
			throw new CompletionException(e);
		}
	}

	private void updateStatus(String notificationText) {
		if (StringUtils.isNotBlank(notificationText)) {
			statusManager.addTemporaryStatus(InfoStatusItem.REMOTE_UPDATE_AVAILABLE, notificationText);
		} else {
			statusManager.removeStatus(InfoStatusItem.REMOTE_UPDATE_AVAILABLE);
		}
	}

	private void updateIcon(boolean show) {
		if (show) {
			UPDATE.show();
		} else {
			UPDATE.hide();
		}
	}

	/**
	 * Installed as the statistics bridge's response consumer in start(); a blank notification text
	 * removes the cash message.
	 */
	private void acceptStatisticsResponse(StatisticsResponse response) {
		if (StringUtils.isNotBlank(response.getNotificationText())) {
			statusManager.addStatus(InfoStatusItem.CASH_MESSAGE, response.getNotificationText());
		} else {
			statusManager.removeStatus(InfoStatusItem.CASH_MESSAGE);
		}
	}

	public VikiProperty<Boolean> getCanCheckUpdateProperty() {
		return canCheckUpdateProperty;
	}

	public VikiProperty<String> getDescriptionProperty() {
		return descriptionProperty;
	}

	public VikiProperty<String> getTitleProperty() {
		return titleProperty;
	}

	public void setCompleteMessage(String message) {
		this.completeMessageProperty = message;
	}

	/**
	 * Returns null while a download is in flight, or when the chain completed with null after an
	 * empty list or an error.
	 */
	public PatchResponseData getPathResponseData() {
		return downloadFuture.isDone() ? downloadFuture.getNow(null) : null;
	}

	/**
	 * Makes the check worker run soon; that run then sets a new random interval as usual.
	 */
	public void checkNow() {
		worker.expireNow();
	}

	/**
	 * obtrudeValue overwrites a finished result with null, so getPathResponseData() returns null
	 * afterwards. An in-flight download is left running and can still change the properties later.
	 */
	public void reset() {
		if (downloadFuture.isDone()) {
			downloadFuture.obtrudeValue(null);
		}
		statusManager.removeStatus(InfoStatusItem.DOWNLOAD_UPDATE_IN_PROGRESS);
		titleProperty.set(V.L("Settings.RemoteUpdate.Check"));
		descriptionProperty.set("");
		canCheckUpdateProperty.set(true);
	}

	/**
	 * Takes each patch's target version and returns the highest as a comparable string, or "" when
	 * there are no patches; targets 1.2.0 and 1.3.0 yield 1.3.0's string.
	 */
	public static String getMaxVersion(PatchResponseData patchData) {
		return patchData.getPatches().stream().map(PatchData::getVersion).map(VersionData::getTo).max(Version::compareTo).map(Version::toComparableString).orElse("");
	}
}
