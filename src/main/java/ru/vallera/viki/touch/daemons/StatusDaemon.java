/*
 * Keeps the status bar's printer, shift, license, battery, catalog import and Kabinet UTM
 * indicators in line with the services they come from. init waits for each service to appear, and
 * it waits for the UI before it starts the minute and hourly timers. The printer calls
 * onCheckUnsentDocuments as a listener, which runs the fiscal storage, unsent document, OISM and
 * license checks in that order. It stops at the first check that shows a status. Every status
 * change goes through the shared statusManager, which stays null until the UI is ready, so most
 * methods do nothing before then.
 */
package ru.vallera.viki.touch.daemons;

import java.rmi.RemoteException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.Optional;
import java.util.Stack;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterListener;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.OISMMemoryStatus;
import ru.vallera.pos.fiscalprinter.OISMStatus;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.ImportStatus;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.utils.FixedStack;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.exchange.rmi.AbstractRemoteListener;
import ru.cynelin.exchange.rmi.ExceptionMessage;
import ru.cynelin.exchange.rmi.ExceptionSource;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.scanner.BarcodeScannerModule;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

/**
 * демон отсценки разнообразных статусов в приложении
 */
public class StatusDaemon implements Daemon, FiscalPrinterListener {
    private static final Logger log = LoggerFactory.getLogger(StatusDaemon.class);
	static final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

    //неотправленные чеки
    private static final int DAYS_5 = 5;
    /**
     * Unsent documents this many days old or older raise the alert rather than the info status.
     */
    private static final int DAYS_20 = 20;
    /**
     * Fiscal storage expiry within this many days gives an info status, unless an earlier branch
     * already matched.
     */
    private static final int DAYS_30 = 30;
    /**
     * A shift ending within this many whole minutes gets the temporary warning.
     */
    private static final int SHIFT_IS_OVER_IN_MINUTES_THRESHOLD = 15;
    private static final int SHIFT_MUST_CLOSE_IN_MINUTES_THRESHOLD = 30;
	public static final DateTimeFormatter  SHIFT_MUST_OPEN_AFTER_FORMATTER  = DateTimeFormatter.ofPattern("HH:mm d\u00A0MMMM\u00A0yyyy");

    private static final Duration SHIFT_IS_OVER_CHECK_PERIOD = Duration.ofMinutes(1);  // каждую минуту
	private static final Duration PLANNED_REREGISTRATION_CHECK_PERIOD = Duration.ofMinutes(1); // каждую минуту
    private static final Duration BATTERY_CHECK_PERIOD = Duration.ofHours(1);  // каждые 60 минут

    /**
     * Days of unsent documents after which one OFD destination reset is tried.
     */
    private static final int DAYS_TO_RESET_OFD_DESTINATION = 3;
    /**
     * Stays true until a reset of the OFD destination has been tried once, so that it is tried at most
     * once per daemon lifetime. A reset needs 3 or more days of unsent documents and firmware without
     * TCP support.
     */
    private boolean currentSessionReset = true;

    private FiscalPrinter fp;
    private CheckService cs;
    private boolean expiredShowed;
	private StartCatalogService catalogService;
	private KabinetUtmManager kabinetUtmManager;
	/**
	 * Recent Kabinet UTM error lines, pushed by the remote listener registered in start. It is
	 * built with a limit of 5.
	 */
	private final Stack<String> kabinetUtmErrors = new FixedStack<>(5);

	// задаётся, когда UI готов
	    private StatusManager statusManager;

    @Override
	public void init() {
		// setFp also runs the unsent document check, which only takes effect once statusManager is
		// set.
		VikiBundleManager.getWhenAvailable(FiscalPrinter.class, this::setFp);

		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> {
			catalogService = it;
			// The catalog service reports its import phases back through showImportStatus.
			it.setStatusConsumer(this::showImportStatus);
		});

		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, it -> kabinetUtmManager = it);

		VikiBundleManager.getBeanWhenAvailable(BarcodeScannerModule.class, it -> it.setStatusListener(EventManager::eventBarcodeStatus));

		// The timers are registered only here, so none of the periodic checks run before the UI
		// exists.
		UIManager.onUIReady(manager -> {
			statusManager = manager.getStatusManager();
			// the printer started before the UI: its check of unsent documents runs now
			if (fp != null) {
				onCheckUnsentDocuments();
			}
			TimeManager.getBaseManager().addTimeWorker(PLANNED_REREGISTRATION_CHECK_PERIOD, StatusDaemon.class, this::plannedReregistrationChecker);
			TimeManager.getBaseManager().addTimeWorker(SHIFT_IS_OVER_CHECK_PERIOD, StatusDaemon.class, this::shiftExpiredChecker);
			TimeManager.getBaseManager().addTimeWorker(BATTERY_CHECK_PERIOD, StatusDaemon.class, this::batteryCheck);

			VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class,
					it -> it.setAlertStatusConsumer(s -> {
						// Hub alerts always replace the Kabinet registration alert. This callback
						// can only be set after statusManager is assigned above.
						statusManager.addStatus(AlertStatusItem.KABINET_REGISTRATION, s);
					}));
		});
	}

	/**
	 * Registers this daemon as the printer's listener, so later printer events arrive at
	 * onCheckUnsentDocuments.
	 */
	private void setFp(final FiscalPrinter fp) {
		this.fp = fp;
		this.fp.setFiscalPrinterListener(this);
		// the printer has started before it was handed here: the check it asks for at start runs now
		onCheckUnsentDocuments();
	}

	/**
	 * At most one of the EXCEL and DB_IMPORT indicators is visible: each phase shows its own
	 * indicator and hides the other, and FINISH hides both.
	 */
	private void showImportStatus(ImportStatus importStatus) {
		switch (importStatus) {
			case EXCEL:
				StatusManager.EXCEL.show();
				StatusManager.DB_IMPORT.hide();
				break;

			case DB:
			StatusManager.EXCEL.hide();
			StatusManager.DB_IMPORT.show();
			break;

			case FINISH:
			StatusManager.EXCEL.hide();
			StatusManager.DB_IMPORT.hide();
			break;

			default:
				break;
		}
	}

	@Override
	public void start() {
		// Needs init to have received the Kabinet UTM bean already. If it arrives later, no error
		// listener is registered.
		if (kabinetUtmManager != null) {
			try {
				kabinetUtmManager.setMessageListener(new AbstractRemoteListener() {
					private static final long serialVersionUID = -4828321504863206055L;

					@Override
					public void onError(final ExceptionMessage e) throws RemoteException {
						final ExceptionSource source = e.getExceptionSource();
						KabinetUtmManager.log.warn(source.getLogString(), e.getMessage());
						if(statusManager != null) {
							statusManager.addTemporaryStatus(source.getStatusItem(), e.getPosMessage());
						}
						// The line is built from the source's stack template filled with the
						// current time and the error message. It is kept even when no UI status
						// could be shown.
						kabinetUtmErrors.push(String.format(source.getLogStack(), Now.localDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()), e.getMessage()));
					}
				});
			} catch (RemoteException e) {
				log.warn("Can't create RemoteListener object for RMI Kabinet UTM", e);
			}
		}
	}

	/**
	 * Runs hourly. If either reading is null, the current alert is left as it is. Example: a
	 * voltage of 4800 below the minimum shows 4.8, because the value is divided by 1000.
	 */
	public void batteryCheck() {
        if (fp == null) {
            return;
        }

        final Integer voltage = fp.getBatteryVoltage();
        final Integer minVoltage = fp.getMinimumBatteryVoltage();
        if (ObjectUtils.allNotNull(voltage, minVoltage)) {
            if (voltage < minVoltage) {
                statusManager.addTemporaryStatus(AlertStatusItem.BATTERY_ALERT, BigDecimalConverter.toString(voltage / 1000.0));
            } else {
                statusManager.removeStatus(AlertStatusItem.BATTERY_ALERT);
            }
        }
    }

	private void plannedReregistrationChecker() {
        if (catalogService == null) {
            return;
        }

        // MIDNIGHT minus one hour is 23:00, and isAfter is strict. So at 23:30, with a
        // registration task planned for tomorrow, the status shows 00:00, and at 22:59 it is
        // removed.
        final LocalTime time = LocalTime.MIDNIGHT;
        if (Now.localTime().isAfter(time.minusHours(1)) && catalogService.hasPlannedTask(PlannedTaskType.REGISTRATION, Now.localDate().plusDays(1))) {
            statusManager.addStatus(AlertStatusItem.REREGISTRATION_PLANNED, time.format(Pattern.HHmm_colon.formatter()));
        } else {
            statusManager.removeStatus(AlertStatusItem.REREGISTRATION_PLANNED);
        }
    }

    private void shiftExpiredChecker() {
        if (cs == null) {
            return;
        }

        if (!cs.isShiftOpened()) {
            statusManager.removeStatus(AlertStatusItem.SHIFT_IS_OVER);

            return;
        }

        // This is a Duration despite its name. A zero or negative value means the shift time is
        // already over.
        final Duration minutesToShiftOver = cs.getShiftOverDuration();
        if (minutesToShiftOver.compareTo(Duration.ZERO) <= 0) {
            statusManager.addStatus(AlertStatusItem.SHIFT_IS_OVER, V.L("Status.ShiftIsOver"));
        } else if (minutesToShiftOver.toMinutes() <= SHIFT_IS_OVER_IN_MINUTES_THRESHOLD) {
            statusManager.addTemporaryStatus(AlertStatusItem.SHIFT_IS_OVER, CSStringUtils.declension(V.L("Status.ShiftIsOverInMinutes"), minutesToShiftOver.toMinutes(), V.L("MINUTES.ONE"), V.L("MINUTES.TWO"), V.L("MINUTES.FIVE")));
        } else {
            statusManager.removeStatus(AlertStatusItem.SHIFT_IS_OVER);
        }
    }

    @Override
    public void onCheckUnsentDocuments() {
        try {
            // Both the UI and the printer must be present. Either arrival calls this method, so
            // the second arrival is the one that actually runs the checks.
            if (statusManager != null && fp != null) {
                // Training mode is only ever added here, never removed.
                if (fp.isConnected() && fp.getInfo().isTrainingMode()) {
                    statusManager.addStatus(InfoStatusItem.TRAINING_MODE);
                }

                if (fp.isConnected() && (fp.getInfo().useFN() && fp.getInfo().isFNRegistered())) {
                    showKey();

                    // The checks run in priority order and each one returns true once it has shown
                    // a status. A fiscal storage problem therefore hides unsent document, OISM and
                    // license warnings until it clears.
                    if (checkFatalFnStatuses()) {
                        return;
                    }

                    if (checkUnsentDocuments()) {
                        return;
                    }

					try {
                    	if (checkOISM(fp.getOISMStatus())) {
                    		return;
						}
					} catch (Exception ignore) { // ошибки получения статуса ОИСМ не мешают остальным проверкам
					}

                    alertExpiredLicenses();

                    checkLicenses();
                } else {
                    log.debug("Non need to check unsent documents or printer status\n\tfp.isConnected()={}\n\tfp.getInfo().useFN()={}\n\tfp.getInfo().isFNRegistered()={}",
                            fp.isConnected(), fp.getInfo().useFN(), fp.getInfo().isFNRegistered());

                    showKey();
                    checkLicenses();
                }
            }
        } catch (Exception e) {
            log.error("Error on get first unsent document date", e);
        }
    }

	/**
	 * Runs at most once per daemon lifetime. expiredShowed is set even when no expired license is
	 * found. Licenses with code 7 are skipped unless the product is standalone, and only the first
	 * expired license found is reported.
	 */
	private void alertExpiredLicenses() {
        if (!expiredShowed && statusManager != null) {
            fp.getInfo().getCynelinKeys().values().stream()
                    .filter(li -> StartProductInfo.getInstance().isStandalone() || li.getCode() != 7)
                    .filter(LicenseInfo::isExpired)
                    .findFirst()
                    .ifPresent(licenseInfo -> {
                        String expireStr = Optional.ofNullable(licenseInfo.getExpireDate())
                                .map(expireDate -> expireDate.format(Pattern.DDMMYYYY_dots.formatter()))
                                .orElse("");

                        // Removing both license statuses first means an expired license replaces
                        // any expiring-soon info.
                        statusManager.removeStatuses(InfoStatusItem.LICENSE_INFO, AlertStatusItem.LICENSE_ERROR);
                        statusManager.addTemporaryStatus(AlertStatusItem.LICENSE_ERROR, V.L("Status.LicenseExpired", LicenseInfo.getLicenseName(licenseInfo.getCode()), expireStr));
                    });

            expiredShowed = true;
        }
    }

    private void showKey() {
        // The indicator stays visible while at least one key is active.
        if (fp.getInfo().getCynelinKeys().values().stream().anyMatch(LicenseInfo::isActive)) {
            StatusManager.LICENSE.show();
        } else {
            StatusManager.LICENSE.hide();
        }
    }

    private void checkLicenses() {
        if (statusManager == null) {
            return;
        }

        // Each expiring-soon license is mapped to the days from today until its expiry date.
        final Map<LicenseInfo, Long> soonExpiredLicenses = fp.getInfo().getCynelinKeys().values().stream()
                .filter(LicenseInfo::isExpireSoon)
                .collect(Collectors.toMap(license -> license, license -> ChronoUnit.DAYS.between(Now.localDate(), license.getExpireDate())));


        if (!soonExpiredLicenses.isEmpty()) {
            // Only the license closest to expiry is reported. A value of 0, meaning it expires
            // today, uses the Tomorrow message key, and other values get a day-count declension.
            soonExpiredLicenses.entrySet().stream().min(Map.Entry.comparingByValue()).map(e -> {
                if (e.getValue() == 0) {
                    return V.L("Status.LicenseExpire.Tomorrow", LicenseInfo.getLicenseName(e.getKey().getCode()));
                } else {
                    return CSStringUtils.declension(V.L("Status.LicenseExpire", LicenseInfo.getLicenseName(e.getKey().getCode())), e.getValue().intValue(), V.L("DAYS.ONE"), V.L("DAYS.TWO"), V.L("DAYS.FIVE"));
                }
            }).ifPresent(message -> {
                statusManager.removeStatuses(InfoStatusItem.LICENSE_INFO, AlertStatusItem.LICENSE_ERROR);
                statusManager.addTemporaryStatus(InfoStatusItem.LICENSE_INFO, message);
            });
        }
    }

    /**
     * @return true если статус отдетектен
     */
    private boolean checkFatalFnStatuses() {
        if (statusManager == null) {
            return false;
        }
        
        // Without an expiry date, both fiscal storage statuses are cleared, and the almost-full
        // check is skipped as well.
        final LocalDate expirationDate = fp.getInfo().getExpirationDate();
        if (expirationDate == null) {
            statusManager.removeStatuses(AlertStatusItem.OFD_FATAL_ERROR, InfoStatusItem.OFD_FATAL_INFO);
            return false;
        }

        // Counts from today to expiry, so a past date gives a negative count.
        final long days = ChronoUnit.DAYS.between(Now.localDate(), expirationDate);
        // Example: 3 days left raises the alert. With 20 days left, an almost-full storage raises
        // the alert, and otherwise the 30-day branch gives info. Note that the info branch passes
        // its arguments in swapped order, so it adds info and removes the alert.
        if (days <= 0) {
            // срок жизни ФН закончился
            changeStatus(AlertStatusItem.OFD_FATAL_ERROR, InfoStatusItem.OFD_FATAL_INFO, V.L("Status.FnExpired"), false);
            return true;
        } else if (days <= DAYS_5) {
            //ффн скоро закончит свое существование
            changeStatusWithDeclension(days, AlertStatusItem.OFD_FATAL_ERROR, InfoStatusItem.OFD_FATAL_INFO, V.L("Status.FnExpiresAfter"));
            return true;
        } else if (fp.isFnAlmostFull()) {
            changeStatus(AlertStatusItem.OFD_FATAL_ERROR, InfoStatusItem.OFD_FATAL_INFO, V.L("Status.FnAlmostFull"), false);
            return true;
        } else if (days <= DAYS_30) {
            changeStatusWithDeclension(days, InfoStatusItem.OFD_FATAL_INFO, AlertStatusItem.OFD_FATAL_ERROR, V.L("Status.FnExpiresAfter"));
            return true;
        } else {
            statusManager.removeStatuses(AlertStatusItem.OFD_FATAL_ERROR, InfoStatusItem.OFD_FATAL_INFO);
            return false;
        }
    }

    /**
     * @return true если статус отдетектен
     */
    public boolean checkOISM(OISMStatus oismStatus) {
        if (statusManager == null) {
            return false;
        }
        // A null status, or a memory level not listed below, clears both OISM statuses.
        if (oismStatus != null) {
            OISMMemoryStatus memoryStatus = oismStatus.getMemoryStatus();
            switch (memoryStatus) {
                case LESS_THEN_50:
                    statusManager.removeStatuses(AlertStatusItem.OISM_ALERT, InfoStatusItem.OISM_ALERT);
                    return false;
                // Levels between 50 and 90 percent give a temporary info status.
                case BETWEEN_50_80:
                case BETWEEN_80_90:
                    changeStatus(InfoStatusItem.OISM_ALERT, AlertStatusItem.OISM_ALERT, memoryStatus.getStatus(), true);
                    return true;
                case OVERLOAD:
                case MORE_THEN_90:
                    // MORE_THEN_90 gives a temporary alert, while OVERLOAD gives a lasting one.
                    changeStatus(AlertStatusItem.OISM_ALERT, InfoStatusItem.OISM_ALERT, memoryStatus.getStatus(), memoryStatus == OISMMemoryStatus.MORE_THEN_90);
                    return true;
                default: break;
            }
        }
        statusManager.removeStatuses(AlertStatusItem.OISM_ALERT, InfoStatusItem.OISM_ALERT);
        return false;
    }

    private boolean checkUnsentDocuments() {
        if (statusManager == null) {
            return false;
        }

        final LocalDate firstUnsentDate = fp.getFirstUnsentDocumentDate();
        if (firstUnsentDate == null) {
            statusManager.removeStatuses(AlertStatusItem.OFD_ERROR, InfoStatusItem.OFD_INFO);
            return false;
        }

        // Counts from the first unsent date to today. Example: a first unsent document 7 days ago
        // gives info, and 25 days ago gives the alert.
        final long days = ChronoUnit.DAYS.between(firstUnsentDate, Now.localDate());
        if(currentSessionReset && days >= DAYS_TO_RESET_OFD_DESTINATION) {
            log.debug("Documents not sent more than {} days, will reset ofd destination", days);
            // With TCP-capable firmware, the flag stays true, so the condition is checked again on
            // every later call.
            if (!fp.getInfo().getFirmware().isTcpSupported()) {
                currentSessionReset = false;
                // a printer that can't reset it still gets the status and the checks after it
                try {
                    fp.resetOFDDestination();
                } catch (Exception e) {
                    log.warn("Can't reset OFD destination: {}", e.getMessage());
                }
            }
        }
        if (days >= DAYS_20) {
            // недоотправка документов
            changeStatusWithDeclension(days, AlertStatusItem.OFD_ERROR, InfoStatusItem.OFD_INFO, V.L("Status.OfdDocumentsNotSentFor"));
            return true;
        } else if (days >= DAYS_5) {
            // частичная недоотправка документов
            changeStatusWithDeclension(days, InfoStatusItem.OFD_INFO, AlertStatusItem.OFD_ERROR, V.L("Status.OfdDocumentsNotSentFor"));
            return true;
        } else {
            // нет документов, которые были бы давно не отправлены. ошибки убираем
            statusManager.removeStatuses(AlertStatusItem.OFD_ERROR, InfoStatusItem.OFD_INFO);
            return false;
        }
    }

    /**
     * Picks the one, two or five word form for the day count and shows it as a lasting status.
     */
    private void changeStatusWithDeclension(long days, StatusItem addedStatus, StatusItem removedStatus, String message) {
        final String declension = CSStringUtils.declension(message, days, V.L("DAYS.ONE"), V.L("DAYS.TWO"), V.L("DAYS.FIVE"));
        changeStatus(addedStatus, removedStatus, declension, false);
    }

    /**
     * Removing the paired status first keeps only one of an alert and info pair on screen.
     */
    private void changeStatus(StatusItem addedStatus, StatusItem removedStatus, String message, boolean temporary) {
        if (statusManager == null) {
            return;
        }
        statusManager.removeStatus(removedStatus);
        if (temporary) {
            statusManager.addTemporaryStatus(addedStatus, message);
        } else {
            statusManager.addStatus(addedStatus, message);
        }
    }

	public Stack<String> getKabinetUtmErrors() {
		// Returns the live stack, not a copy.
		return kabinetUtmErrors;
	}
}
