/*
 * Watches the UTM token certificate and the UTM document format on a TimeWorker schedule;
 * LocalUTMDaemon in this document also calls updateStatus after its start attempts. Once both the
 * fiscal printer and EGAIS bridge beans have arrived, updateStatus runs checkUTMExpire off-thread.
 * That check may raise the document format to the maximum the UTM reports, and it throws when the
 * certificate is expired or near expiry. A normal return clears the UTM_TOKEN_EXPIRE alert and
 * sets the period to 12 hours; a throw shows its message as that alert. checkingUTMExpire holds
 * the running chain, so a new check starts only after the previous one has finished.
 */
package ru.vallera.viki.touch.daemons;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.UTMStatus;
import ru.vallera.pos.egais.documents.FormatType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.utils.StatusType;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.utils.time.Now;

public class CheckEgaisExpiredDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(CheckEgaisExpiredDaemon.class);

	private final Duration ERROR_INTERVAL = Duration.ofSeconds(60);
	private final Duration OK_INTERVAL = Duration.ofHours(12);

	/**
	 * Starts with the 12-hour period; the chain below switches it between OK_INTERVAL and
	 * ERROR_INTERVAL through update.
	 */
	private final TimeWorker worker = new TimeWorker(OK_INTERVAL, CheckEgaisExpiredDaemon.class, this::updateStatus);

	private FiscalPrinter fp;
	private EgaisBridge egais;
	private EgaisSettings settings;

	/**
	 * Already completed, so the first updateStatus call is not blocked by the isDone guard.
	 */
	private CompletableFuture<Boolean> checkingUTMExpire = CompletableFuture.completedFuture(false);

	@UI
	private StatusManager statusManager;

	@Override
	public void start() {
		settings = SettingsManager.getSettings(EgaisSettings.class);
		// Both beans arrive asynchronously; until both fields are set, updateStatus does nothing.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> {
			fp = it;
		});
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, egaisBridge -> {
			egais = egaisBridge;
		});
		TimeManager.getBaseManager().addTimeWorker(worker);
	}

	/**
	 * Synchronized so the worker thread and LocalUTMDaemon cannot both see a finished future and
	 * start two chains at once.
	 */
	synchronized void updateStatus() {
		if (egais != null && checkingUTMExpire.isDone() && fp != null) {
			// The success stage runs only if checkUTMExpire returned normally; any exception it
			// throws skips straight to exceptionally, which turns it into false.
			checkingUTMExpire = CompletableFuture.supplyAsync(this::checkUTMExpire).thenApplyAsync(checked -> {
				worker.update(OK_INTERVAL);
				statusManager.removeStatus(AlertStatusItem.UTM_TOKEN_EXPIRE);
				return true;
			}).exceptionally(error -> {
				// With a local UTM the period is left as it was, because LocalUTMDaemon triggers
				// this check itself after starting UTM.
				if (!settings.isUseLocalUTM()) {
					worker.update(ERROR_INTERVAL);
				}
				String msg = error.getMessage();
				// supplyAsync wraps thrown exceptions in CompletionException, so the cause's
				// message is used. This way the alert shows the expiry text rather than the
				// wrapper's message.
				if (error instanceof CompletionException && error.getCause() != null) {
					msg = error.getCause().getMessage();
				}
				log.warn("Usb token certificate checker has a message: '{}'", msg, error);
				statusManager.addStatus(AlertStatusItem.UTM_TOKEN_EXPIRE, msg);
				return false;
			});
		}
	}

	private boolean checkUTMExpire() {
		// When UTM is not configured or EGAIS features are off, the method returns true, and the
		// success stage clears any old expiry alert.
		if (settings.isUTMConfigured() && settings.areEgaisFeaturesEnabled()) {
			final UTMStatus status = egais.updateAndGetUtmStatus();
			if (status != null) {
				final FormatType maxFormatType = status.getMaxFormatType();

				// Only upgrades: a negative compareTo means the current format is below the UTM's
				// maximum, and an equal or higher format is left alone. A failed switch is only
				// logged and does not fail the check.
				if (settings.getDocumentFormat().compareTo(maxFormatType) < 0) {
					try {
						log.debug("Try to switch document types version to '{}'", maxFormatType.value());
						egais.setDocumentFormat(maxFormatType);
						// Settings are updated after the bridge accepts the format, so a rejected
						// switch leaves the stored format unchanged.
						settings.setDocumentFormat(maxFormatType);
						log.debug("Switched document types version to '{}'", maxFormatType.value());
					} catch (Exception e) {
						log.error("Cannot switch document types version to '{}'", maxFormatType.value(), e);
					}
				}
			}

			// With no stored expiry date the certificate check is skipped and the method returns
			// true.
			final ZonedDateTime expiredOn = settings.getUtmTokenCertificateExpiredOn();
			if (expiredOn != null) {
				final String expiredMessage = makeUtmTokenExpiredMessage(Now.zonedDateTime(), expiredOn);
				if (expiredMessage != null) {
					throw new RuntimeException(expiredMessage);
				}
			}
		}
		return true;
	}

	/**
	 * Returns null when the expiration type is SUCCESS, the expired text for FAIL, and otherwise a
	 * near-expiry text in the largest positive unit. For example, 3 days 5 hours left gives toDays
	 * 3, so the day word forms are used, while 40 minutes left falls through days and hours to
	 * minutes. A non-positive remaining duration reaches the final expired text.
	 */
	static String makeUtmTokenExpiredMessage(ZonedDateTime now, ZonedDateTime expiredOn) {
		final StatusType expirationType = EgaisUtils.getUtmTokenCertificateExpirationType(now, expiredOn);
		if (expirationType == StatusType.SUCCESS) {
			return null;
		} else if (expirationType == StatusType.FAIL) {
			return V.L("UTM.Expire.Status");
		} else {
			Duration expiredIn = Duration.between(now, expiredOn);

			if (expiredIn.toDays() > 0) {
				return formatMessage(expiredIn.toDays(), V.L("DAYS.ONE"), V.L("DAYS.TWO"), V.L("DAYS.FIVE"));
			} else if (expiredIn.toHours() > 0) {
				return formatMessage(expiredIn.toHours(), V.L("HOURS.ONE"), V.L("HOURS.TWO"), V.L("HOURS.FIVE"));
			} else if (expiredIn.toMinutes() > 0) {
				return formatMessage(expiredIn.toMinutes(), V.L("MINUTES.ONE"), V.L("MINUTES.TWO"),
						V.L("MINUTES.FIVE"));
			} else if (expiredIn.getSeconds() > 0) {
				return formatMessage(expiredIn.getSeconds(), V.L("SECONDS.ONE"), V.L("SECONDS.TWO"),
						V.L("SECONDS.FIVE"));
			}
			return V.L("UTM.Expire.Status");
		}
	}

	/**
	 * Hands the count and the three word forms to CSStringUtils.declension, together with the
	 * near-expiry template.
	 */
	private static String formatMessage(long count, String one, String two, String five) {
		return CSStringUtils.declension(V.L("UTM.NearExpire.Status"), count, one, two, five);
	}
}
