/*
 * Shows a settings page about the connected fiscal printer and its fiscal storage, and keeps a few
 * of its values refreshable. init loads OFD settings and receives the printer and the status
 * daemon through availability callbacks. executeSynced then reads the printer info once, builds
 * the static items and the page, and ends by calling onRefresh. The refreshable items are kept in
 * fields, so onRefresh can later rewrite their descriptions and visibility without rebuilding the
 * page. The unsent-count, battery and OISM updates catch their own failures and write an error
 * text into their items, so the refresh does not abort.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.defaultString;
import static org.apache.commons.lang3.StringUtils.equalsIgnoreCase;
import static org.apache.commons.lang3.StringUtils.substringAfterLast;
import static org.apache.commons.lang3.StringUtils.trimToEmpty;
import static ru.vallera.pos.start.StartSystemInfo.getIpAddress;
import static ru.cynelin.start.configuration.Constants.FISCAL_PRINTER;
import static ru.cynelin.start.configuration.Constants.VIKI_PRINT;
import static ru.cynelin.utils.formatters.Pattern.DDMMYYYY_HHmm_dots_colon;
import static ru.cynelin.utils.formatters.Pattern.DDMMYYYY_dots;

import gwt.material.design.client.constants.IconPosition;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.OISMMemoryStatus;
import ru.vallera.pos.fiscalprinter.OISMStatus;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.about.AboutFRScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.StatusDaemon;
import ru.cynelin.semver.Version;

@ForbiddenStates(ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE)
public class AboutFRScenarioImpl implements AboutFRScenario {

	private final Logger log = LoggerFactory.getLogger(AboutFRScenarioImpl.class);
	/**
	 * Used as the battery skin when the printer reports no voltage or no minimum voltage.
	 */
	private static final IconSkin DEFAULT_BATTERY_ICON =
			new IconSkin(ExtendedIconType.BATTERY_HIGH).setIconPosition(IconPosition.RIGHT);

	/**
	 * Assigned by the callback registered in init, which may run after init returns; the
	 * page-building and update methods use it without a null check.
	 */
	private FiscalPrinter fp;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;

	/**
	 * Null until executeSynced runs. getHeaderTools and getHeaderTitle check for that, while the
	 * update methods assume it is set.
	 */
	private FiscalPrinterInfo fpInfo;
	private OfdSettings ofdSettings;
	private StatusDaemon statusDaemon;

	/**
	 * Items that onRefresh rewrites. Every executeSynced call creates them anew and places those
	 * same instances into the page, so later updates reach the displayed items.
	 */
	private BaseSettingsItem<?> unsentDocsCountItem;
	private BaseSettingsItem<?> oismMemoryStatusItem;
	private BaseSettingsItem<?> oismNotificationsCount;
	private BaseSettingsItem<?> oismMemoryUsage;
	private BaseSettingsItem<?> batteryItem;
	private BaseSettingsItem<?> savedResultsCount;
	private BaseSettingsItem<?> includedMarkCodesCount;

	/**
	 * Kept as fields so each copy action can read the description currently shown by its own item.
	 */
	private RunnableSettingsItem factoryNumber;
	private RunnableSettingsItem fnNumber;

	/**
	 * Its visibility is set at build time from the FN and FFD 1.2 flags, then follows whether an
	 * OISM status was returned.
	 */
	private BaseSettingsItem<?> oismStatusGroup;
	private BaseSettingsItem<?> vikiDriverItem;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init() {
		// fp and statusDaemon stay null until their bean or daemon becomes available and the
		// callback assigns them.
		ofdSettings = SettingsManager.getSettings(OfdSettings.class);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, b -> fp = b);
		DaemonManager.getWhenAvailable(StatusDaemon.class, b -> statusDaemon = b);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Void execute(Void params) {
		executeSynced(params);
		updateHead();
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<HeaderTools> getHeaderTools() {
		// No tools are offered before the first page build; after it, refresh is offered only for
		// devices that use fiscal storage.
		if (fpInfo == null) {
			return Collections.emptyList();
		}
		return fpInfo.useFN() ? Collections.singletonList(HeaderTools.REFRESH) : Collections.emptyList();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRefresh() {
		// Runs the four updates one after another behind a spinner. Each queries the printer again
		// rather than reusing fpInfo, but all of them read fpInfo flags, so this must follow
		// executeSynced.
		dialogManager.showSpinner(V.L("Common.WaitPlease"));
		updateUnsentDocsCountItem();
		updateOismItems();
		updateBatteryItem();
		updateVikiDriverVersion();
		dialogManager.hideSpinner();
	}

	private void updateVikiDriverVersion() {
		String port = trimToEmpty(StartModuleConfig.getProviderPort(FISCAL_PRINTER, VIKI_PRINT));
		// The text has a version line and a port line, with non-breaking spaces inside each. It
		// stays null, which hides the item, when the driver is not used or reports no version.
		String verVikiDriver = fpInfo.isUseVikiDriver()
				? ofNullable(fpInfo.getVikiDriverVersion())
				.map(version -> String.format("Версия:\u00a0%s\nПорт\u00a0подключения:\u00a0%s", version, getVikiDriverPorts(port)))
				.orElse(null)
				: null;
		vikiDriverItem.setDescription(verVikiDriver).setVisible(verVikiDriver != null);
	}

	private void updateUnsentDocsCountItem() {
		// Without fiscal storage the item is left untouched; its whole group is hidden in that
		// case.
		if (fpInfo.useFN()) {
			try {
				unsentDocsCountItem.setDescription(String.valueOf(fp.getUnsentOfdDocumentsCount()));
			} catch (Exception ex) {
				log.error("Exception on getting unsentDocsCount", ex);
				unsentDocsCountItem.setDescription(getErrorDescriptionForItem(ex));
			}
		}
	}

	private void updateBatteryItem() {
		try {
			// Voltages are compared as raw integers. For display only they are divided by 1000, so
			// 3150 reaches BigDecimalConverter as 3.15 with 3 as its precision argument.
			Integer voltage = fp.getBatteryVoltage();
			Integer minVoltage = fp.getMinimumBatteryVoltage();
			String batteryVoltage = ofNullable(voltage)
					.map(v -> BigDecimalConverter.toString((double) v / 1000, 3) + " V")
					.orElse(null);

			batteryItem.setDescription(batteryVoltage).setVisible(batteryVoltage != null);

			// With a minimum of 2800: 2700 is below it and gets the low skin, 2900 is below the
			// fixed 3000 and gets medium, and 3100 gets high. If either value is null, the default
			// icon is used.
			if (voltage != null && minVoltage != null) {
				if (voltage < minVoltage) {
					batteryItem.setSkin(UISkins.BATTERY_LOW);
				} else if (voltage < 3000) {
					batteryItem.setSkin(UISkins.BATTERY_MEDIUM);
				} else {
					batteryItem.setSkin(UISkins.BATTERY_HIGH);
				}
			} else {
				batteryItem.setSkin(DEFAULT_BATTERY_ICON);
			}
		} catch (Exception ex) {
			log.error("Exception on getting battery info", ex);
			batteryItem.setDescription(getErrorDescriptionForItem(ex));
		}
	}

	private void updateOismItems() {
		// OISM values are read only for fiscal storage with FFD 1.2; otherwise the items keep the
		// empty descriptions they were built with.
		if (fpInfo.useFN() && fpInfo.useFfd12()) {
			try {
				OISMStatus oismStatus = fp.getOISMStatus();
				// The whole group is hidden when the printer returns no status.
				oismStatusGroup.setVisible(oismStatus != null);
				if (oismStatus != null) {
					IconSkin alertIcon = UISkins.ALERT.setIconPosition(IconPosition.RIGHT);
					oismMemoryStatusItem.setDescription(oismStatus.getMemoryStatus().getDescription());
					// Enum order is compared, so the alert icon appears only for memory statuses
					// declared after BETWEEN_80_90; any other status clears the skin.
					oismMemoryStatusItem.setSkin(oismStatus.getMemoryStatus().compareTo(OISMMemoryStatus.BETWEEN_80_90) > 0 ? alertIcon : null);
					oismNotificationsCount.setDescription(String.valueOf(oismStatus.getNotificationsCount()));
					oismMemoryUsage.setDescription(String.format("%d%%", oismStatus.getMemoryUsagePercent()));
					savedResultsCount.setDescription(String.valueOf(oismStatus.getSavedResultsCount()));
					includedMarkCodesCount.setDescription(String.valueOf(oismStatus.getIncludedMarkCodesCount()));
				}
				// Called even when the status is null, so the daemon receives the result of every
				// query that did not throw.
				statusDaemon.checkOISM(oismStatus);
			} catch (Exception ex) {
				log.error("Exception on getting oism status", ex);
				// A single status call feeds all five items, so the same error text is written
				// into each of them.
				String message = getErrorDescriptionForItem(ex);
				oismMemoryStatusItem.setDescription(message);
				oismNotificationsCount.setDescription(message);
				oismMemoryUsage.setDescription(message);
				savedResultsCount.setDescription(message);
				includedMarkCodesCount.setDescription(message);
			}
		}
	}

	private String getErrorDescriptionForItem(Exception ex) {
		// Appends the exception message only when it is not blank. A message "timeout" gives the
		// prefix followed by ": timeout"; a null or blank message leaves just the prefix.
		return String.format("Ошибка получения данных%s", ofNullable(ex.getMessage())
				.filter(StringUtils::isNotBlank)
				.map(s -> ": " + s)
				.orElse(""));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getHeaderTitle() {
		// Falls back to the generic localized title while no printer info has been loaded.
		return fpInfo != null ? fpInfo.getReadableFiscalModelName() : V.L("Settings.AboutDevice.FRInfo");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void executeSynced() {
		// Every call rebuilds all items and the page from a fresh info read, replacing the fields
		// that the refresh methods update.
		fpInfo = fp.getInfo();
		LocalDateTime registrationDateTime = fpInfo.getRegistrationDateTime();
		LocalDate fnExpDate = fpInfo.getExpirationDate();

		// The refreshable items are created before the page tree so that the tree and the fields
		// hold the same instances.
		unsentDocsCountItem = new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.UnsentDocs"));

		oismMemoryStatusItem = new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.OISMStatus.MemoryStatus"));
		oismNotificationsCount = new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.OISMStatus.NotificationsCount"));
		oismMemoryUsage = new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.OISMStatus.MemoryUsage"));
		savedResultsCount = new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.OISMStatus.SavedResultsCount"));
		includedMarkCodesCount = new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.OISMStatus.IncludedMarkCodesCount"));
		oismStatusGroup = new SettingsGroupItem(V.L("Settings.AboutDevice.FNInfo.OISMStatus")
				, oismMemoryStatusItem, oismMemoryUsage, oismNotificationsCount, savedResultsCount, includedMarkCodesCount)
						.setVisible(fpInfo.useFN() && fpInfo.useFfd12());

		// Hidden until updateBatteryItem receives a voltage.
		batteryItem = new BaseSettingsItem<>(V.L("Settings.AboutDevice.BatteryVoltage")).setVisible(false);

		// This local shadows the field. The page builder below uses this.factoryNumber for the
		// item and this local for its text; the placeholder is the one value copyValue refuses to
		// copy.
		String factoryNumber = defaultString(fpInfo.getFactoryNumber(), "Отсутствует");
		// Shown only when the printer uses ComProxy and reports a version; a null value hides its
		// item.
		String verComProxy = fpInfo.isUseComProxy() ? ofNullable(fpInfo.getComProxyVersion()).map(Version::toString).orElse(null) : null;
		String driverVersion = fpInfo.getDriverVersion();
		String configurationVersion = ofNullable(fpInfo.getConfigurationVersion()).map(Version::toComparableString).orElse(null);
		String platform = fpInfo.getPlatform();
		String programDate = ofNullable(fpInfo.getProgramDate()).map(pd -> pd.format(DDMMYYYY_dots.formatter())).orElse(null);
		String protocolVer = fpInfo.getProtocolVer();

		// The OFD provider comes from the stored settings, not from the printer. Autonomic mode
		// overrides it below, and a null provider is shown as not registered.
		OfdProvider ofdProvider = ofdSettings.getOfdProvider();

		// Static items get their values now and are hidden when the value is null. The refreshable
		// items start empty or hidden and are filled by the onRefresh call at the end.
		settingsManager.showSettingPage(
				// Settings
				new SettingsPageEntity(
						// Group
						new SettingsGroupItem(
								// Fiscal info
								new SettingsGroupItem(V.L("Settings.AboutDevice.FRInfo")
										, this.factoryNumber = new RunnableSettingsItem(V.L("Settings.AboutDevice.FactoryNumber"), factoryNumber
												, () -> copyValue("KKT_Factory_Number.txt", this.factoryNumber))
												.setVisible(factoryNumber != null)
												.setSkin(UISkins.SETTINGS_COPY)
										// Printer serial number
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.PrinterSerialNumber")
												, fpInfo.getPrinterSerialNumber())
														.setVisible(fpInfo.getPrinterSerialNumber() != null)
										// Firmware version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.FirmWareVersion")
												, fpInfo.getPrinterFirmwareVersion())
										// Configuration version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.ConfigurationVersion")
												, configurationVersion).setVisible(configurationVersion != null)
										// Driver version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.DriverVersion")
												, driverVersion).setVisible(driverVersion != null)
										// Platform
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.Platform")
												, platform).setVisible(platform != null)
										// Program date
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.ProgramDate")
												, programDate).setVisible(programDate != null)
										// Protocol version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.ProtocolVer")
												, protocolVer).setVisible(protocolVer != null)
										// WiFiModuleVersion
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.WiFiVersion")
												, getWiFiModuleVersion()).setVisible(fpInfo.hasWiFiHardware())
										// Registration time
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.RegistrationTime")
												, registrationDateTime != null
														? registrationDateTime.format(DDMMYYYY_HHmm_dots_colon.formatter())
														: "").setVisible(registrationDateTime != null)
										// FFD version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.FFD")
												, fpInfo.getFfdVersion().getVersion()).setVisible(fpInfo.getFfdVersion() != FFDVersion.NON_FFD)
										// ComProxy
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.ComProxy")
												, verComProxy).setVisible(verComProxy != null)
										// Viki driver
										, vikiDriverItem = new BaseSettingsItem<>(V.L("Settings.AboutDevice.VikiDriver")).setVisible(false)
										// Battery voltage
										, batteryItem
								)
								// FN Info
								, new SettingsGroupItem(V.L("Settings.AboutDevice.FNInfo")
										// FN number
										, fnNumber = new RunnableSettingsItem(V.L("Settings.AboutDevice.FNInfo.Number")
												, defaultIfBlank(fpInfo.getFnNumber(), "Нет данных")
												, () -> copyValue("FN_Number.txt", fnNumber))
														.setSkin(UISkins.SETTINGS_COPY)
										// FN Version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.Version")
												, ofNullable(fpInfo.getFnVersion()).orElse("Нет данных"))
										// Max FFD version
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.MaxFFDVersion")
												, fpInfo.getMaxFfdFnVersion().getVersion())
										// FN Expiration
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.Expired")
												, ofNullable(fnExpDate).map(e -> e.format(DDMMYYYY_dots.formatter())).orElse(""))
														.setVisible(fnExpDate != null)
										// FN unsent documents
										, unsentDocsCountItem
										// OFD provider
										, new BaseSettingsItem<>(V.L("Settings.AboutDevice.FNInfo.OFD.Provider")
												, fpInfo.getWorkModes().contains(WorkMode.AUTONOMIC)
														? "Автономный режим"
														: ofdProvider != null
																? String.format("%s (%s:%d)"
																		, ofdProvider.getName(), ofdProvider.getHost(), ofdProvider.getPort())
																: "Не зарегистрирован")
								).setVisible(fpInfo.useFN())
								// OISM status
								, oismStatusGroup
						)
				)
		);
		// Fills the unsent count, OISM, battery and driver items right after the page is shown.
		onRefresh();
	}

	private String getVikiDriverPorts(String port) {
		// A port "COM:5555" yields the local IP followed by ":5555". Without any colon,
		// substringAfterLast returns an empty string, leaving the IP and a bare colon.
		return getIpAddress()  + ":" + substringAfterLast(port, ":");
	}

	@NotNull
	private String getWiFiModuleVersion() {
		// Returns empty strings instead of null because the result is marked NotNull and used
		// directly as an item value.
		if (fpInfo == null) {
			return "";
		}

		Version version = fpInfo.getFirmware().getWiFiModuleVersion();
		if (version == null) {
			return "";
		}

		return version.toComparableString();
	}

	private void copyValue(String fileName, RunnableSettingsItem item) {
		// The value is the item's current description, so it reflects whatever the page shows at
		// the moment of the tap.
		String value = item.getDescriptionText();
		// The missing-factory-number placeholder is never copied; the comparison ignores case.
		if (!equalsIgnoreCase(value, "Отсутствует")) {
			SystemUtils.setClipboardString(value);
			File file = StartConstants.EXCHANGE_CATALOG.resolve(fileName).toFile();
			try {
				// Append is false, so each copy replaces the file's previous content.
				FileUtils.writeStringToFile(file, value, StandardCharsets.UTF_8, false);
				dialogManager.showDialog(
						DialogsCommons.getOkThanks(V.L("Settings.AboutDevice.Value.CompleteCopyAndSave", file.getName()), dialogManager::closeDialog)
				);
			} catch (Exception e) {
				// The clipboard copy has already happened, so a failed file write only changes the
				// confirmation to one without a file name.
				dialogManager.showDialog(
						DialogsCommons.getOkThanks(V.L("Settings.AboutDevice.Value.CompleteCopy"), dialogManager::closeDialog)
				);
			}
		}
	}
}
