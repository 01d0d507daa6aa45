/*
 * Builds and runs a settings page that shows device, product, fiscal printer, browser, database
 * and CPU temperature data, and lets the user change screen, autorun, screen saver, brightness,
 * cash number and database settings. init reads settings and registers callbacks that fill in the
 * check service, database service, fiscal printer, USB daemon and user service once each becomes
 * available. executeSynced builds the page on first entry; showPage then refreshes the changing
 * items on every entry or resume. Several setters flag a needed restart, and onFinishEvent offers
 * that restart before it stops the temperature poller and finishes. initPage and showPage read
 * dbService and userService directly, so they rely on those callbacks having already run.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.bundles.BundleManager;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.StartFileUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.AboutDeviceScenario;
import ru.vallera.viki.core.scenarios.about.AboutFRScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.about.LegalInformationScenario;
import ru.vallera.viki.core.scenarios.about.LicensesInformationScenario;
import ru.vallera.viki.core.scenarios.about.SaveRemoteLogScenario;
import ru.vallera.viki.core.scenarios.common.BackupRestoreBaseScenario;
import ru.vallera.viki.core.scenarios.common.VacuumDataBaseScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.recovery.RestoreDBScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.CashNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.launcher.browser.BrowserFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.start.ProductInfo;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.services.db.DBServiceImpl;
import ru.cynelin.start.services.db.init.DatabaseCreator;
import ru.cynelin.utils.ScreenUtils;

public class AboutDeviceScenarioImpl implements AboutDeviceScenario, CommonSettingsScenario {

	private final Logger log = LoggerFactory.getLogger(AboutDeviceScenarioImpl.class);
	/**
	 * Product metadata decides which rows are visible (embedded vs standalone) and which version
	 * string is shown.
	 */
	private final ProductInfo product = StartProductInfo.getInstance();

	/**
	 * Built once by initPage and then reused, so later refreshes change these same item objects.
	 */
	private SettingsPageEntity page;
	private CashSettings cashSettings;
	private StartSettings startSettings;

	/**
	 * Both fields stay null until their bean callbacks in init run.
	 */
	private CheckService cs;
	private FiscalPrinter fp;

	/**
	 * Item references captured inside initPage so other methods can later change their
	 * description, title, enabled state or visibility.
	 */
	private RunnableSettingsItem saveRemoteLog;
	private RunnableSettingsItem fpInfo;

	@Use 
	private SaveRemoteLogScenario saveRemoteLogScenario;
	@Use
	private ShutdownScenario shutdown;
	@Use
	private LegalInformationScenario legalInformation;
	@Use
	private LicensesInformationScenario licensesInformation;
	@Use
	private AboutFRScenario aboutFR;
	@Use
	private RestoreDBScenario restoreDBScenario;
	@Use
	private VacuumDataBaseScenario vacuumDataBaseScenario;
	@Use
	private BackupRestoreBaseScenario backupRestoreBaseScenario;

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;
	@UI
	private StatusManager statusManager;

	/**
	 * May still be null when the page is shown; getBackupFilePath checks for that before using it.
	 */
	private USBStorageDaemon usbStorageDaemon;

	private RunnableSettingsItem licenseInfo;
	private RunnableSettingsItem restoreDB;

	private BrowserFactory browser;
	private BaseSettingsItem<?> browserVersion;
	private String uuid;
	private ToggleSettingsItem fullScreen;
	private ToggleSettingsItem autorun;
	private BaseSettingsItem<?> screenSaverGroup;
	private MinMaxNumberSettingsItem screenSaverTime;
	private ToggleSettingsItem decreaseResolution;
	private BaseSettingsItem<?> cpuTemperature;
	/**
	 * Single-thread poller for the temperature row; showPage replaces it on each showing and
	 * onFinishEvent shuts it down.
	 */
	private ScheduledExecutorService scheduledTemperature = null;
	/**
	 * On Linux this is the sysfs thermal zone 1 file, whose value is in thousandths of a degree;
	 * on other systems it is a relative file named temperature in the working directory.
	 */
	private static final Path tempFile = SystemUtils.IS_OS_LINUX ? Paths.get("/", "sys", "class", "thermal", "thermal_zone1", "temp") : Paths.get("temperature");
	private MinMaxNumberSettingsItem screenBrightness;
	private VikiUserService userService;
	private BaseSettingsItem<?> dbServiceGroup;
	/**
	 * Set by showNeedRestartStatus, cleared on each page entry and read by confirmRestart when the
	 * page is left.
	 */
	private boolean needRestart;
	private DBServiceImpl dbService;

	/**
	 * None of the callbacks below is guaranteed to have run when init returns, so the fields they
	 * set can still be null at first.
	 */
	@Override
	public void init() {
		this.browser = BundleManager.get(BrowserFactory.class);
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);
		this.startSettings = SettingsManager.getSettings(StartSettings.class);
		this.uuid = SettingsManager.getSettings(LicenseSettings.class).getUUIDAsString();
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, checkService -> this.cs = checkService);
		VikiBundleManager.getBeanWhenAvailable(DBServiceImpl.class, dbService -> this.dbService = dbService);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
		// Sends hub log status updates to showLogStatus, which writes them into the remote-log
		// row.
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, hub -> hub.setLogStatusConsumer(this::showLogStatus));
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> this.usbStorageDaemon = daemon);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, u -> this.userService = u);
	}

	/**
	 * Does nothing until initPage has created saveRemoteLog. The params array fills both %s
	 * placeholders in order. Alert items pick the send-error wording, and the others pick the
	 * log-identifier wording. Non-breaking spaces keep each phrase on one line.
	 */
	private void showLogStatus(StatusItem item, Object[] params) {
		if (saveRemoteLog != null) {
			if (item.isAlert()) {
                saveRemoteLog.setDescription(String.format("Ошибка\u00a0отправки\u00a0лога%s: %s", params));
			} else {
			saveRemoteLog.setDescription(String.format("Лог\u00a0с\u00a0идентификатором%s: %s", params));
			}
		}
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.AboutDevice");
	}

	@Override
	public void executeSynced() {
		// Later entries skip this and reuse the items already built; only showPage refreshes them.
		if (page == null) {
			initPage();
		}
		// Reset when the page is entered, so leaving the page asks for a restart only if a change
		// was made during this visit.
		needRestart = false;
		showPage();
	}

	/**
	 * needRestart is not reset here, so a restart still pending from this visit is offered when
	 * the page is left.
	 */
	@Override
	public void onResume() {
		updateHead();
		showPage();
	}

	private void showPage() {
		// The spinner stays up while FR and browser data are queried; finally hides it even if a
		// refresh throws.
		try {
			SpinnerEntity spinnerEntity = new SpinnerEntity(new TextInfo());
			dialogManager.showSpinner(spinnerEntity);
			refreshFRVersion(spinnerEntity);
			refreshBackup();
			refreshAutorun();
			// The poller starts only if the temperature file exists when the page is shown;
			// refreshTemperature has already done one immediate read.
			if (Files.exists(tempFile)) {
				refreshTemperature();
				// stop the executor of a previous showing before starting a new one
				if (scheduledTemperature != null) {
					scheduledTemperature.shutdownNow();
				}
				scheduledTemperature = Executors.newSingleThreadScheduledExecutor();
				// Initial delay and period are both 5 seconds, so readings come at 5 s, 10 s and
				// so on after the immediate read above.
				scheduledTemperature.scheduleAtFixedRate(this::refreshTemperature, 5, 5, TimeUnit.SECONDS);
			}
			// Brightness and database rows are recomputed on every showing because the debug flag
			// and the current user's role are read fresh each time; only SERVICE_ENGINEER sees the
			// database group.
			screenBrightness.setVisible(DebugUtils.hasDebugFlag() && DeviceInfo.getInfo().canChangeBrightness());
			dbServiceGroup.setVisible(userService.getCurrentUserInfo().getRole() == VikiUserRole.SERVICE_ENGINEER);
			settingsManager.showSettingPage(page);
		} finally {
			dialogManager.hideSpinner();
		}
	}

	/**
	 * Called both from showPage and from the poller thread. It returns early before the page
	 * exists. A file value of 54000 becomes 54.000 (scale 3, HALF_UP), which is not above 100, so
	 * the style is cleared. A value of 100500 becomes 100.500, which gets "-alert". Exactly
	 * 100.000 gets no alert.
	 */
	private void refreshTemperature() {
		try {
			if (cpuTemperature == null) {
				return;
			}
			if (Files.exists(tempFile)) {
				cpuTemperature.setVisible(true);
				String value = FileUtils.readFileToString(tempFile.toFile(), StandardCharsets.UTF_8);
				BigDecimal temperature = BigDecimalConverter.fromString(value).divide(BigDecimal.valueOf(1000.0), 3, RoundingMode.HALF_UP);
				cpuTemperature.setAdditionalStyle(
						temperature.compareTo(BigDecimal.valueOf(100.0)) > 0
								? "-alert"
								: ""
				);
				cpuTemperature.setDescription(V.L("Settings.AboutDevice.CpuTemperature.Value", BigDecimalConverter.toString(temperature, 5, 1, false)));
			} else {
				cpuTemperature.setVisible(false);
			}
		} catch (Exception e) {
			// Any read or parse failure hides the row; the poller keeps running and shows the row
			// again on the next good read.
			cpuTemperature.setVisible(false);
		}
	}

	private void initPage() {
		// Declared outside the expression because the binding after the page tree needs this
		// toggle.
		ToggleSettingsItem screenSaverActive;
		// The whole item tree is built in one expression; the assignments inside it capture the
		// items other methods update. Screen saver time is stored in seconds but shown in minutes,
		// limited to 1–60: 300 s shows as "5". The UUID row shows a fixed fallback text and is
		// disabled when no UUID is assigned. The restore title is chosen here from the backup path
		// and updated later by refreshBackup.
		page = new SettingsPageEntity(
				new SettingsGroupItem(
						new BaseSettingsItem<>(V.L("Settings.AboutDevice.ModelName"), DeviceInfo.getInfo().getModelName())
								.setVisible(product.isEmbedded()),
						new SettingsGroupItem(
								new BaseSettingsItem<>(V.L("Settings.AboutDevice.StartVersion"), DebugUtils.hasDebugFlag() ? product.getFullVersionWithProductName() : product.getShortVersionWithProductName()),
								new BaseSettingsItem<>(V.L("Settings.AboutDevice.ReleaseDate"), product.getReleaseDateAsString())
										.setVisible(!product.getReleaseDateAsString().isEmpty())
						).setAdditionalStyle("-column"),
						new RunnableSettingsItem(V.L("Settings.AboutDevice.UUID"), StringUtils.defaultString(uuid, "Не присвоен"), this::copyUUID)
								.setEnabled(uuid != null)
								.setSkin(UISkins.SETTINGS_COPY),
						fullScreen = new ToggleSettingsItem(V.L("Settings.AboutDevice.FullScreenMode"), this::setFullScreen, startSettings.isFullScreenMode())
								.setSkin(UISkins.SETTINGS_FULL_SCREEN)
								.setVisible(product.isStandalone()),
						decreaseResolution =
								new ToggleSettingsItem(V.L("Settings.AboutDevice.DecreaseResolution"), this::setDecreaseResolution, startSettings.isDecreaseResolution())
										.setSkin(UISkins.SETTINGS_OPTIMAL_SIZE),
						autorun = new ToggleSettingsItem(V.L("Settings.AboutDevice.Autorun"), this::setAutorun, false)
								.setSkin(UISkins.SETTINGS_AUTO_RUN)
								.setVisible(SystemUtils.IS_OS_WINDOWS),
						screenSaverGroup = new SettingsGroupItem( // block 2
								screenSaverActive = new ToggleSettingsItem(V.L("Settings.AboutDevice.ScreenSaver.Active"),
										this::changeScreenSaverActive, cashSettings.isScreenSaverActive()),
								screenSaverTime = new MinMaxNumberSettingsItem(
										V.L("Settings.AboutDevice.ScreenSaver.Time"),
										String.valueOf(cashSettings.getScreenSaverTime().getSeconds() / 60L),
										1,
										60,
										this::setScreenSaverTime
								)
						).setVisible(product.isEmbedded() || startSettings.isFullScreenMode()).setAdditionalStyle("-column"), // block end
						fpInfo = new RunnableSettingsItem(
								V.L("Settings.AboutDevice.FRInfo"),
								aboutFR::run
						)
								.setSkin(UISkins.SETTINGS_KKM),

						// block 3
						new SettingsGroupItem(
								browserVersion = new BaseSettingsItem<>(V.L("Settings.AboutDevice.BrowserVersion"))
										.setSkin(UISkins.SETTINGS_APPLICATION)
										.setVisible(false),
								new BaseSettingsItem<>(V.L("Settings.AboutDevice.PostgresVersion"), dbService.getDBVersion())
										.setSkin(UISkins.SETTINGS_DATABASE)
						).setAdditionalStyle("-column"),

						// block 4
						new SettingsGroupItem(
								screenBrightness = new MinMaxNumberSettingsItem(
										V.L("Settings.AboutDevice.ScreenBrightness"),
										getBrightness(),
										0,
										255,
										this::setBrightness)
										.setSkin(UISkins.SETTINGS_BRIGHTNESS)
										.setVisible(DebugUtils.hasDebugFlag() && DeviceInfo.getInfo().canChangeBrightness()),
								cpuTemperature = new BaseSettingsItem<>(V.L("Settings.AboutDevice.CpuTemperature"))
										.setSkin(UISkins.SETTINGS_TEMPERATURE)
										.setVisible(false)
						).setAdditionalStyle("-column"),

						// block 5
						new SettingsGroupItem(
								licenseInfo = new RunnableSettingsItem(V.L("Settings.AboutDevice.Licenses"), licensesInformation::run)
										.setSkin(UISkins.SETTINGS_LICENSE),
								new CashNumberSettingsItem(
										V.L("Settings.AboutDevice.CashNumber"),
										String.valueOf(cashSettings.getCashNumber()),
										this::setCashNumber
								).setSkin(UISkins.SETTINGS_POS_NUMBER)
						).setAdditionalStyle("-column"),
						new RunnableSettingsItem(V.L("Settings.AboutDevice.LegalInformation"), legalInformation::run)
								.setSkin(UISkins.SETTINGS_JUSTICE_INFO),
						saveRemoteLog = new RunnableSettingsItem(
								V.L("Log.SaveDebugLog.Remote"), () -> saveRemoteLogScenario.runWith((Consumer<String>) message -> saveRemoteLog.setDescription(message)))
								.setSkin(UISkins.SETTINGS_LOGS),
						new RunnableSettingsItem(V.L("Settings.AboutDevice.GoToServiceMode"), this::goToServiceMode)
								.setSkin(UISkins.BUILD)
								.setVisible(product.isEmbedded()),
						dbServiceGroup = new SettingsGroupItem("Операции с базой данных",
								new RunnableSettingsItem(V.L("RecoveryMode.BackupDatabase"), V.L("RecoveryMode.BackupDatabase.Description"), () -> backupRestoreDatabase(false))
										.setSkin(UISkins.STATUS_DB_EXPORT),
								restoreDB = new RunnableSettingsItem(
										getBackupFilePath() != null ? V.L("RecoveryMode.RestoreDatabase") : V.L("RecoveryMode.RecreateDatabase"),
										this::restoreDB)
                                        .setSkin(UISkins.STATUS_DB_IMPORT),
								new RunnableSettingsItem(V.L("RecoveryMode.BackupRestoreDatabase"), V.L("RecoveryMode.BackupRestoreDatabase.Description"), () -> backupRestoreDatabase(true))
										.setSkin(UISkins.STATUS_DB_MAINTENANCE),
								new RunnableSettingsItem(V.L("RecoveryMode.VacuumDatabase"), V.L("RecoveryMode.VacuumDatabase.Description"), this::vacuumDatabase)
										.setSkin(UISkins.STATUS_DB_VACUUM),
								new ToggleSettingsItem(V.L("RecoveryMode.VacuumDatabase.Auto"), V.L("RecoveryMode.VacuumDatabase.Auto.Description"),
										cashSettings::setIsUseVacuumDBBeforeCloseShift, cashSettings.isUseVacuumDBBeforeCloseShift()
								)
										.setSkin(UISkins.STATUS_DB_VACUUM_AUTO)
						)
				)
		);

		// The time field is visible only while the screen saver toggle is on.
		screenSaverTime.visibleProperty().bind(screenSaverActive.onChangeProperty());
		// Reduced resolution is offered only when the full-screen row is visible, full screen is
		// switched on, and the screen has a compatible resolution.
		decreaseResolution.visibleProperty().bind(fullScreen.visibleProperty().and(fullScreen
				.onChangeProperty()).and(VikiBooleanProperty.of(ScreenUtils.hasCompatibleResolution())));

		// Without administrator rights autorun cannot be changed, so the toggle is disabled and
		// shows the reason.
		if (StartFileUtils.isNotAsAdministratorRunning()) {
			autorun.setEnabled(false)
					.setDescription(V.L("Common.Alert.NonAdminMode"));
		}
	}

	/**
	 * Vacuum runs only after the warning is confirmed; the other action just closes the dialog.
	 */
	private void vacuumDatabase() {
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.Execute"), V.L("Dialogs.Attention"),
				V.L("RecoveryMode.VacuumDatabase.Warning"), vacuumDataBaseScenario::run, dialogManager::closeDialog));
	}

	/**
	 * The flag picks the warning text and is passed on unchanged to the backup/restore scenario.
	 */
	private void backupRestoreDatabase(Boolean doRestore) {
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.Execute"), V.L("Dialogs.Attention"),
				doRestore ? V.L("RecoveryMode.BackupRestoreDatabase.Warning") : V.L("RecoveryMode.BackupDatabase.Warning"),
				() -> backupRestoreBaseScenario.runWith(doRestore), dialogManager::closeDialog));
	}

	/**
	 * Reads the first line of the brightness file, using "255" when the file is empty or any error
	 * occurs. It also stores the value read in startSettings, so the settings match the hardware
	 * when the page is built.
	 */
	private String getBrightness() {
		try {
			File brightnessFile = DeviceInfo.getInfo().getBrightnessPath().toFile();
			String brightness = FileUtils.readLines(brightnessFile, StandardCharsets.UTF_8).stream().findFirst().orElse("255");
			startSettings.setBrightness(brightness);
			return brightness;
		} catch (Exception e) {
			log.warn("Can't get brightness {}.message is «{}»",e.getClass().getSimpleName(), e.getMessage());
			return "255";
		}
	}

	/**
	 * The value is saved to settings before the file is touched, so it persists even if the file
	 * write fails. The file is written only when its first line differs from the new value, for
	 * example "128" over "255".
	 */
	private void setBrightness(String brightness) {
		try {
			log.info("Try to set brightness to {}", brightness);
			startSettings.setBrightness(brightness);
			File brightnessFile = DeviceInfo.getInfo().getBrightnessPath().toFile();
			String current = FileUtils.readLines(brightnessFile, StandardCharsets.UTF_8).stream().findFirst().orElse("255");
			if (!StringUtils.equals(current, brightness)) {
				FileUtils.writeStringToFile(brightnessFile, brightness, StandardCharsets.UTF_8);
			}
			screenBrightness.setDescription(brightness);
		} catch (Exception e) {
			log.warn("Can't set brightness to {}. {}.message is «{}»", brightness, e.getClass().getSimpleName(), e.getMessage());
		}
	}

	/**
	 * When a change was made during this visit, the restart dialog appears and onLater becomes its
	 * other action. Otherwise onLater runs at once.
	 */
	private void confirmRestart(Runnable onLater) {
		if (needRestart) {
			dialogManager.showDialog(DialogsCommons.successRestartNeeded(V.L("Settings.AboutDevice.ScreenSaver.Changed"),
					V.L("Common.Buttons.SoftRestart"), () -> shutdown.softRestart(ExitReason.SETTINGS_CHANGED),
					onLater));
		} else {
			onLater.run();
		}
	}

	/**
	 * Ignored unless the product is standalone, matching the full-screen row's visibility.
	 */
	private void setDecreaseResolution(boolean value) {
		if (product.isStandalone()) {
			startSettings.setDecreaseResolution(value);
			showNeedRestartStatus();
		}
	}

	/**
	 * Minutes to seconds: "5" is stored as 300. The item keeps input within 1–60 before parseInt
	 * runs.
	 */
	private void setScreenSaverTime(String value) {
		cashSettings.setScreenSaverTime(Integer.parseInt(value) * 60);
		showNeedRestartStatus();
	}

	/**
	 * Turning the screen saver on also runs the time item's action asynchronously through
	 * CoreExecutor; both branches mark a restart.
	 */
	private void changeScreenSaverActive(boolean active) {
		cashSettings.setScreenSaverActive(active);
		if (active) {
			CoreExecutor.runAsync(screenSaverTime.getOnAction(), getClass());
			showNeedRestartStatus();
		} else {
			showNeedRestartStatus();
		}
	}

	/**
	 * Writes the restart hint on both the full-screen row and the screen saver group, whichever
	 * setting changed, then adds a temporary header status and sets the flag.
	 */
	private void showNeedRestartStatus() {
		fullScreen.setDescription(V.L("Settings.AboutDevice.FullScreenMode.Changed") + ". " + V.L("Common.Status.RestartRequired"));
		screenSaverGroup.setDescription(V.L("Settings.AboutDevice.ScreenSaver.Changed") + ". " + V.L("Common.Status.RestartRequired"));
		statusManager.addTemporaryStatus(InfoStatusItem.NEED_RESTART);
		needRestart = true;
	}

	/**
	 * On failure the spinner is hidden, the toggle is reset to the persisted value so the UI
	 * matches the stored state, and the exception message is shown.
	 */
	private void setAutorun(boolean autorun) {
		try {
			dialogManager.showSpinner(V.L("Common.WaitPlease"));
			startSettings.setAutorun(autorun);
			dialogManager.hideSpinner();
		} catch (Exception e) {
			dialogManager.hideSpinner();
			this.autorun.set(startSettings.isAutorun());
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}

	/**
	 * Ignored unless the product is standalone. Turning full screen on while reduced resolution is
	 * off switches that toggle on instead of marking a restart here; every other case marks the
	 * restart directly.
	 */
	private void setFullScreen(boolean fullScreen) {
		if (product.isStandalone()) {
			startSettings.setFullScreenMode(fullScreen);
			screenSaverGroup.setVisible(product.isEmbedded() || fullScreen);
			if (fullScreen && !startSettings.isDecreaseResolution()) {
				decreaseResolution.set(true);
			} else {
				showNeedRestartStatus();
			}
		}
	}

	/**
	 * Passes the backup currently found, which is null when none exists; the row then shows the
	 * recreate title.
	 */
	private void restoreDB() {
		restoreDBScenario.runWith(getBackupFilePath());
	}

	/**
	 * The UUID is copied to the clipboard first and then written to uuid.txt in the exchange
	 * catalog, replacing any earlier content. If the write fails, a copy-only confirmation is
	 * shown because the clipboard copy already succeeded.
	 */
	private void copyUUID() {
		if (StringUtils.isBlank(uuid)) {
			return;
		}
		ru.vallera.utils.SystemUtils.setClipboardString(uuid);
		File file = StartConstants.EXCHANGE_CATALOG.resolve("uuid.txt").toFile();
		try {
			FileUtils.writeStringToFile(file, uuid, StandardCharsets.UTF_8, false);
			dialogManager.showDialog(
					DialogsCommons.getOkThanks(
							V.L("Settings.AboutDevice.UUID.CompleteCopyAndSave", file.getName()),
							dialogManager::closeDialog
					)
					);
		} catch (Exception e) {
			log.warn("Can't save UUID to {}", file, e);
			dialogManager.showDialog(
					DialogsCommons.getOkThanks(
							V.L("Settings.AboutDevice.UUID.CompleteCopy"),
							dialogManager::closeDialog
					)
					);
		}
	}

	/**
	 * Only on Windows, where the autorun row is visible; it syncs the toggle with the stored
	 * setting.
	 */
	private void refreshAutorun() {
		if (SystemUtils.IS_OS_WINDOWS) {
			autorun.set(startSettings.isAutorun());
		}
	}

	/**
	 * Runs on every showing because a USB drive or dump file may have appeared or gone since the
	 * last visit. The description includes the file time when DatabaseCreator can supply it.
	 */
	private void refreshBackup() {
		Path backupFilePath = getBackupFilePath();
		if (backupFilePath != null) {
			restoreDB.setTitle(V.L("RecoveryMode.RestoreDatabase"));
			String fileTime = DatabaseCreator.getFileTime(backupFilePath);
			restoreDB.setDescription(fileTime != null ? V.L("Settings.AboutDevice.RestoreDatabase.Hint.WithTime", fileTime) : V.L("Settings.AboutDevice.RestoreDatabase.Hint"));
		} else {
			restoreDB.setTitle(V.L("RecoveryMode.RecreateDatabase"));
			restoreDB.setDescription("");
		}
	}

	/**
	 * Search order is start.dump on a connected USB drive, then start.dump in the exchange
	 * catalog, then the default backup file; the first that exists wins, and null means none
	 * exists.
	 */
	private Path getBackupFilePath() {
		Path result;
		if (usbStorageDaemon != null && usbStorageDaemon.isUsbStorageExists()) {
			result = usbStorageDaemon.getUSBStorageRoot().resolve("start.dump");
			if (Files.exists(result)) {
				return result;
			}
		}
		result = StartConstants.EXCHANGE_CATALOG.resolve("start.dump");
		if (Files.exists(result)) {
			return result;
		}
		result = DatabaseCreator.DB_BACKUP_FILE_PATH;
		if (Files.exists(result)) {
			return result;
		}
		return null;
	}

	/**
	 * Also refreshes the browser version row, which is hidden when the browser reports no version.
	 */
	private void refreshFRVersion(SpinnerEntity spinnerEntity) {
		spinnerEntity.setText(V.L("Dialogs.GettingData"));

		String version = browser.getBrowserVersion();
		browserVersion.setDescription(version).setVisible(version != null);

		ForbiddenStateResult availableNow = aboutFR.isAvailableNow();
		// When the FR scenario is unavailable its row is disabled with the given reason, and the
		// licenses row is left as it was.
		if (!availableNow.isAvailable()) {
			fpInfo.setEnabled(false).setDescription(availableNow.getDescription());
			return;
		}

		FiscalPrinterInfo fpInfo = fp.getInfo();
		// FR info is read even when the printer is not connected; the row is only enabled when it
		// is.
		this.fpInfo.setEnabled(fp.isConnected());
		this.fpInfo.setDescription(fpInfo.getReadableFiscalModelName());

		// Licenses open only when the FR reports at least one; otherwise the row shows the model
		// name instead.
		licenseInfo.setEnabled(!fpInfo.getLicenses().isEmpty());
		licenseInfo.setDescription(licenseInfo.isEnabled() ? "" : fpInfo.getReadableFiscalModelName());

	}

	/**
	 * Empty input is ignored. The new number is saved and pushed to the fiscal printer, and an
	 * open shift triggers an async notice. If the check service is not yet available, that notice
	 * is skipped.
	 */
	private void setCashNumber(String cashNumber) {
		if (StringUtils.isNotEmpty(cashNumber)) {
			cashSettings.setCashNumber(Long.parseLong(cashNumber));
			fp.configCashNumber();
			if (cs != null && cs.isShiftOpened()) {
				CoreExecutor.runAsync(() -> dialogManager.showDialog(DialogsSettings.successChangeCashNumberAfterShiftOpening()), AboutDeviceScenarioImpl.class);
			}
		}
	}

	/**
	 * The dialog's first callback does nothing; the second exits to service mode.
	 */
	private void goToServiceMode() {
		dialogManager.showDialog(DialogsSettings.warnConfirmServiceMode(
				() -> {
				},
				() -> shutdown.serviceMode(ExitReason.MAIN_MENU)
		));
	}


	@Override
	public void onFinishEvent() {
		// Stopping the poller and the default finish run inside onLater, so they happen at once
		// when nothing changed, or through the restart dialog's other action.
		confirmRestart(() -> {
			if (scheduledTemperature != null) {
				scheduledTemperature.shutdownNow();
			}
			CommonSettingsScenario.super.onFinishEvent();
		});
	}

}
