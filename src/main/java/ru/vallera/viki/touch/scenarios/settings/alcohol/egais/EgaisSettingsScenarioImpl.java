/*
 * Builds, refreshes and saves the settings page for EGAIS alcohol features. createPage builds the
 * page items once and binds their visibility to the toggles. executeSynced and onResume then load
 * current values from EgaisSettings and AlcoholSettings, the fiscal printer's license states and
 * the Kontur Market connector. The item handlers write changes back to the settings and sometimes
 * show confirmation dialogs first. onFinishEvent checks the UTM and requisites setup before the
 * scenario completes. The item fields are assigned only in createPage, so refreshPage and the
 * handlers need createPage to have run first.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.egais;

import java.util.Arrays;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.ScanBarcodesOnAccept;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.egais.EgaisSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmStatusCheckScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.core.scenarios.settings.shop.ShopInfoScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.CheckEgaisDaemon;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class EgaisSettingsScenarioImpl implements EgaisSettingsScenario, CommonSettingsScenario
{
	/**
	 * Both settings objects are fetched once when the object is constructed. Every toggle on the
	 * page reads its starting value from one of them and writes its changes through it.
	 */
	private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	private final AlcoholSettings alcoholSettings = SettingsManager.getSettings(AlcoholSettings.class);

	/**
	 * These four fields are filled by the callbacks registered in init when each bean becomes
	 * available. The methods below use them without null checks.
	 */
	private HubServerBridge hub;
	private EgaisBridge egais;
	private FiscalPrinter fp;
	/**
	 * Built on the first executeSynced and reused after that, so the same item instances persist
	 * between visits.
	 */
	private SettingsPageEntity page;
	private RunnableSettingsItem defaultTax;
	private ToggleSettingsItem controlMRP;
	private KonturMarketConnector konturMarket;

	@Use
	private SelectValueScenario selectValueScenario;

	@Use
	private ShopInfoScenario requisites;

	@Use
	private UtmSettingsScenario utmSettingsScenario;

	@Use
	private UtmStatusCheckScenario utmStatusCheckScenario;

	@Use
	private SelectTaxScenario selectTaxScenario;

	@UI
	private SettingsPlaceManager settingsPlaceManager;

	@UI
	private DialogManager dialogManager;

	/**
	 * These items are kept as fields because refreshPage or the handlers change their state after
	 * createPage has built them.
	 */
	private ToggleSettingsItem useAcceptance;
	private RunnableSettingsItem scanBarcode;
	private ToggleSettingsItem alertWaybills;
	private ToggleSettingsItem printSlip;
	private ToggleSettingsItem controlTareRest;
	private MinMaxNumberSettingsItem excisesSaleInterval;
	private BaseSettingsItem<?> acceptanceGroup;

	@Override
	public String getHeaderTitle()
	{
		return V.L("Common.Egais");
	}

	@Override
	public void init()
	{
		// Each bean is delivered to a callback, so the assignment can happen after init returns
		// rather than during it.
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> egais = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, obj -> konturMarket = obj);
	}

	/**
	 * Opens the tax picker with the current tax preselected, and passes
	 * egaisSettings::setDefaultTax so the picker can store the choice. If a tax comes back, the
	 * item's description shows it. If the picker returns empty, the acceptance toggle is turned
	 * off and stays enabled only while license state 10 is active. setUseAcceptance calls this
	 * method when acceptance is turned on, so cancelling the tax choice undoes that toggle.
	 */
	private void changeDefaultTax(Tax tax)
	{
		Tax selectedTax = selectTaxScenario.runWith(
				new SelectTaxScenarioParameter(tax, V.L("Settings.Egais.DefaultTax.Header"), egaisSettings::setDefaultTax))
						.orElse(null);
		if(selectedTax != null)
		{
			defaultTax.setDescription(selectedTax.getDescription());
		}
		else
		{
			useAcceptance.setEnabled(fp.getLicenseState(10).isActive()).set(false);
		}
	}

	@Override
	public void executeSynced()
	{
		// The page is created only once. Later runs reuse it and only refresh it.
		if(page == null)
		{
			page = createPage();
		}
		// Refreshing before showing the page picks up settings, license and Kontur Market changes
		// made since the last visit.
		refreshPage();
		settingsPlaceManager.showSettingPage(page);
	}

	private void refreshPage()
	{
		boolean ffd12 = fp.getInfo().useFfd12();
		// When printer info reports useFfd12 as false, tare-rest control is forced off in the
		// stored settings. Further down, its item is disabled and shows an explanation.
		if(!ffd12)
		{
			egaisSettings.setControlTareRest(false);
		}
		defaultTax.setDescription(egaisSettings.getDefaultTax().getDescription());
		controlMRP.set(egaisSettings.isControlMRP());
		fillMRPDescription();
		// License state 10 controls the acceptance items. The acceptance toggle stays enabled
		// while acceptance is already on, even without the license, so the user can still switch
		// it off.
		LicenseState licenseState = fp.getLicenseState(10);
		useAcceptance.set(egaisSettings.isUseAcceptance())
				.setEnabled(licenseState.isActive() || egaisSettings.isUseAcceptance())
				.setDescription(licenseState.getForbiddenText());
		// The description is the current scan mode. When the license is inactive, the forbidden
		// text is added on a second line.
		scanBarcode.setEnabled(licenseState.isActive()).setDescription(
				licenseState.isActive()
				? egaisSettings.getScanBarcodesOnAccept().toString()
				: egaisSettings.getScanBarcodesOnAccept().toString() + "\n" + licenseState.getForbiddenText());
		alertWaybills.setEnabled(licenseState.isActive()).setDescription(licenseState.getForbiddenText());
		controlTareRest.set(egaisSettings.isControlTareRest()).setEnabled(ffd12)
				.setDescription(ffd12 ? "" : V.L("Settings.Egais.UseMarkedTare.Forbidden"));
		// The whole acceptance group is disabled while Kontur Market is active. Its title always
		// gets the connector's forbidden text added on a new line.
		acceptanceGroup.setEnabled(!konturMarket.isActive())
				.setTitle(V.L("Settings.Egais.UTM.Acceptance") + "\n" + konturMarket.getForbiddenText());
	}

	/**
	 * License state 9 decides whether the MRP toggle is enabled. The description is chosen in
	 * order: the Kontur Market text if the connector is active; otherwise, if MRP control is on,
	 * the automatic message (license active) or the import message with the forbidden text;
	 * otherwise it is empty.
	 */
	private void fillMRPDescription()
	{
		LicenseState licenseState = fp.getLicenseState(9);
		String description = "";
		if(konturMarket.isActive())
		{
			description = konturMarket.getForbiddenText();
		}
		else if(egaisSettings.isControlMRP())
		{
			description = licenseState.isActive()
					? V.L("Settings.Egais.ControlMRP.Automatic")
					: V.L("Settings.Egais.ControlMRP.Import", licenseState.getForbiddenText());
		}
		controlMRP.setEnabled(licenseState.isActive()).setDescription(description);
	}

	/**
	 * Visibility here is bound to the toggles' change properties, so items appear and disappear as
	 * soon as their parent toggle flips, without a refresh.
	 */
	private SettingsPageEntity createPage()
	{
		useAcceptance = new ToggleSettingsItem(V.L("Settings.Egais.UseAcceptance"), this::setUseAcceptance, egaisSettings.isUseAcceptance());

		scanBarcode = new RunnableSettingsItem(V.L("Settings.Egais.ScanBarcodeOnAccept"), this::changeScanBarcodeOnAccept);
		// Scan mode, default tax, waybill alerts, ownership and inventory items show only while
		// the acceptance toggle is on.
		scanBarcode.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem useExciseSale = new ToggleSettingsItem(
				V.L("Settings.Egais.UseSaleRegistration"), egaisSettings::setUseSaleRegistration, egaisSettings.isUseSaleRegistration());

		ToggleSettingsItem useTareOpening = new ToggleSettingsItem(
				V.L("Settings.Egais.UseTareOpening"), egaisSettings::setUseTareOpening, egaisSettings.isUseTareOpening());

		ToggleSettingsItem useMarkedTare = new ToggleSettingsItem(V.L("Settings.Egais.UseMarkedTare"), egaisSettings::setUseMarkedTare, egaisSettings.isUseMarkedTare());
		// Marked tare shows only when tare opening is both visible and on. The three items below
		// are chained in the same way to marked tare, so turning either parent off hides them.
		useMarkedTare.visibleProperty()
				.bind(useTareOpening.visibleProperty().and(useTareOpening.onChangeProperty()));

		ToggleSettingsItem sendDocsToCRPT = new ToggleSettingsItem(V.L("Settings.Egais.SendDocsToCRPT"),
				V.L("Settings.Egais.SendDocsToCRPT.Hint"),
				egaisSettings::setSendDocsToCRPT, egaisSettings.isSendDocsToCRPT());
		sendDocsToCRPT.visibleProperty()
				.bind(useMarkedTare.visibleProperty().and(useMarkedTare.onChangeProperty()));

		ToggleSettingsItem usePrintTapRetortOnCloseShift = new ToggleSettingsItem(
				V.L("Settings.Egais.PrintTapInfoOnCloseShift"),
				egaisSettings::setPrintTapReportOnCloseShift, egaisSettings.isPrintTapReportOnCloseShift());
		usePrintTapRetortOnCloseShift.visibleProperty()
				.bind(useMarkedTare.visibleProperty().and(useMarkedTare.onChangeProperty()));

		controlTareRest = new ToggleSettingsItem(
				V.L("Settings.Egais.ControlTareRest"), egaisSettings::setControlTareRest, egaisSettings.isControlTareRest());
		controlTareRest.visibleProperty()
				.bind(useMarkedTare.visibleProperty().and(useMarkedTare.onChangeProperty()));

		defaultTax = new RunnableSettingsItem(V.L("Settings.Egais.DefaultTax"),
				egaisSettings.getDefaultTax().getDescription(),
				() -> changeDefaultTax(egaisSettings.getDefaultTax()));
		defaultTax.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem validateAge = new ToggleSettingsItem(V.L("Settings.Egais.ValidateAge"), alcoholSettings::setValidateAge, alcoholSettings.isValidateAge());

		ToggleSettingsItem validateTime = new ToggleSettingsItem(
				V.L("Settings.Egais.ValidateTime"), alcoholSettings::setValidateTime, alcoholSettings.isValidateTime());

		printSlip = new ToggleSettingsItem(V.L("Settings.Egais.PrintSlip"), this::setPrintSlip, alcoholSettings.isPrintSlip());

		printSlip.visibleProperty().bind(useExciseSale.onChangeProperty());

		controlMRP = new ToggleSettingsItem(V.L("Settings.Egais.ControlMRP"), this::setControlMRP, egaisSettings.isControlMRP());
		// Called here because it needs controlMRP to be assigned. It also reads fp and
		// konturMarket, so those beans must already be set.
		fillMRPDescription();
		controlMRP.visibleProperty().bind(useExciseSale.onChangeProperty());


		// The interval is limited to 0–90. A value of 0 shows the disabled text. A positive value
		// such as 5 goes to CSStringUtils.declension with the "%s" format and three noun forms,
		// which builds the count and the matching word form.
		final String excisesSaleFormat = "%s";
		final int minExcisesSaleInterval = 0;
		final int maxExcisesSaleInterval = 90;

		excisesSaleInterval = new MinMaxNumberSettingsItem(
				V.L("Settings.Egais.ExcisesSaleInterval"),
				alcoholSettings.getExciseSaleInterval() > 0
				? CSStringUtils.declension(
						excisesSaleFormat, alcoholSettings.getExciseSaleInterval(),
						"день", "дня", "дней")
				: V.L("Settings.Egais.ExcisesSaleInterval.Disabled"),
				minExcisesSaleInterval, maxExcisesSaleInterval,
				s ->
				{
					// The dialog's string is parsed as an int. A non-numeric string would throw
					// here before anything is saved.
					int value = Integer.parseInt(s);
					alcoholSettings.setExciseSaleInterval(value);
					excisesSaleInterval.setDescription(
							value > 0
							? CSStringUtils.declension(excisesSaleFormat, value, "день", "дня", "дней")
							: V.L("Settings.Egais.ExcisesSaleInterval.Disabled"));
				})
						.setDialogAdditionalStyle("-long-value");

		excisesSaleInterval.visibleProperty().bind(useExciseSale.onChangeProperty());

		ToggleSettingsItem validateExciseInCheck = new ToggleSettingsItem(
				V.L("Settings.Egais.ValidateExciseInCheck"), alcoholSettings::setValidateExciseInCheck, alcoholSettings.isValidateExciseInCheck());

		validateExciseInCheck.visibleProperty().bind(useExciseSale.onChangeProperty());

		alertWaybills = new ToggleSettingsItem(V.L("Settings.Egais.AlertWaybills"), this::setAlertWaybills, egaisSettings.isAlertWaybills());
		alertWaybills.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem changeOwnershipVisible = new ToggleSettingsItem(
				V.L("Settings.Egais.ChangeOwnershipVisible"), V.L("Settings.Egais.ChangeOwnershipVisible.Description"),
				egaisSettings::setChangeOwnershipVisible, egaisSettings.isChangeOwnershipVisible());
		changeOwnershipVisible.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem autoFillInventory = new ToggleSettingsItem(
				V.L("Settings.Egais.AutoFillInventory"), egaisSettings::setAutoFillInventory, egaisSettings.isAutoFillInventory());
		autoFillInventory.visibleProperty().bind(useAcceptance.onChangeProperty());

		RunnableSettingsItem utmSettings = new RunnableSettingsItem(V.L("Settings.Egais.UTM.Settings"), utmSettingsScenario::run);
		RunnableSettingsItem utmStatusCheck = new RunnableSettingsItem(V.L("Settings.Egais.UTM.StatusCheck"), utmStatusCheckScenario::run);
		SettingsGroupItem utmSettingsGroup = new SettingsGroupItem(V.L("Settings.Egais.UTM"), utmSettings, utmStatusCheck);
		// The UTM group shows when either acceptance or sale registration is on.
		utmSettingsGroup.visibleProperty().bind(useAcceptance.onChangeProperty().or(useExciseSale.onChangeProperty()));

		// Kept as a field so refreshPage can disable the group and change its title when Kontur
		// Market is active.
		acceptanceGroup = new SettingsGroupItem(
				V.L("Settings.Egais.UTM.Acceptance"),
				useAcceptance, defaultTax, scanBarcode, alertWaybills, changeOwnershipVisible, autoFillInventory);

		return new SettingsPageEntity(
				new SettingsGroupItem(
						acceptanceGroup,
						new SettingsGroupItem(V.L("Settings.Egais.UTM.Sale"),
								useExciseSale, controlMRP, excisesSaleInterval, validateExciseInCheck, validateAge, validateTime, printSlip),
						new SettingsGroupItem(V.L("Purchase.OpenTare"),
								useTareOpening, useMarkedTare, sendDocsToCRPT, usePrintTapRetortOnCloseShift, controlTareRest),
						utmSettingsGroup));
	}

	/**
	 * Shows every ScanBarcodesOnAccept value in a select box, with the stored value preselected.
	 * Moving away from SCAN_REQUIRED needs confirmation in a warning dialog, whose second callback
	 * saves the value. Any other change is saved immediately.
	 */
	private void changeScanBarcodeOnAccept()
	{
		selectValueScenario.runWith(new SelectValueParams(
						V.L("Settings.Egais.ScanBarcodeOnAccept"),
						Arrays.asList(ScanBarcodesOnAccept.values()),
						Object::toString)
				.setSelected(egaisSettings.getScanBarcodesOnAccept())
				.setDialogType(SelectValueParams.DialogType.SELECT_BOX)
		).map(value -> (ScanBarcodesOnAccept)value).ifPresent(
				value ->
				{
					if(egaisSettings.getScanBarcodesOnAccept() == ScanBarcodesOnAccept.SCAN_REQUIRED
							&& value != ScanBarcodesOnAccept.SCAN_REQUIRED)
					{
						dialogManager.showDialog(
								DialogsSettings.alertFoodService(DialogImage.PRODUCTS_WARN, V.L("Dialogs.Attention"),
										V.L("Settings.Egais.ScanBarcodeOnAccept.Warning"),
										() -> {},
								() ->
								{
									egaisSettings.setScanBarcodesOnAccept(value);
									// The description is updated asynchronously after a 300 ms
									// sleep and is read back from the settings rather than from
									// the chosen value.
									CoreExecutor.runAsync(() ->
									{
										ThreadUtils.sleep(300);
										scanBarcode.setDescription(egaisSettings.getScanBarcodesOnAccept().toString());
									}, getClass());
								}));
					}
					else
					{
						egaisSettings.setScanBarcodesOnAccept(value);
						CoreExecutor.runAsync(() ->
						{
							ThreadUtils.sleep(300);
							scanBarcode.setDescription(egaisSettings.getScanBarcodesOnAccept().toString());
						}, getClass());
					}
				}
		);
	}

	/**
	 * The value is saved first. Turning acceptance on then asks for a default tax, and cancelling
	 * that choice turns acceptance back off through changeDefaultTax. Turning it off re-checks
	 * license state 10, so without the license the toggle becomes locked in the off state.
	 */
	private void setUseAcceptance(Boolean value)
	{
		egaisSettings.setUseAcceptance(value);
		if(value)
		{
			changeDefaultTax(egaisSettings.getDefaultTax());
		}
		else
		{
			useAcceptance.setEnabled(fp.getLicenseState(10).isActive());
		}
	}

	/**
	 * Turning the slip off needs confirmation. The first callback closes the dialog and resets the
	 * toggle to the stored value, which is still true. The second callback stores false. Turning
	 * the slip on is saved with no dialog.
	 */
	private void setPrintSlip(boolean print)
	{
		if(!print)
		{
			dialogManager.showDialog(DialogsFiscal.alertPrintType(V.L("Dialogs.Attention"), V.L("Settings.Egais.PrintSlip.Alert"), () ->
					{
						dialogManager.closeDialog();
						printSlip.set(alcoholSettings.isPrintSlip());
					},
					() -> alcoholSettings.setPrintSlip(false)));
		}
		else
		{
			alcoholSettings.setPrintSlip(true);
		}
	}

	private void setAlertWaybills(boolean value)
	{
		egaisSettings.setAlertWaybills(value);
		// If the waybill daemon is running, it checks immediately so the new alert setting takes
		// effect; if not, nothing more happens.
		DaemonManager.getDaemon(CheckEgaisDaemon.class).ifPresent(CheckEgaisDaemon::forceCheckWaybills);
	}

	/**
	 * The value is saved before anything else. When MRP control is turned on and license state 9
	 * is active, a dialog offers to request MRP tables; its first callback just closes it and
	 * refreshes the description. In every other case the description is refreshed right away.
	 */
	private void setControlMRP(boolean value)
	{
		egaisSettings.setControlMRP(value);
		if(value && fp.getLicenseState(9).isActive())
		{
			dialogManager.showDialog(DialogsSettings.getRequestMRPTablesDialog(() ->
			{
				dialogManager.closeDialog();
				fillMRPDescription();
			}, this::requestMRPTables));
		}
		else
		{
			fillMRPDescription();
		}
	}

	private void requestMRPTables()
	{
		try
		{
			// The spinner is shown before the hub call. The next dialog replaces it whether the
			// request succeeds or fails.
			dialogManager.showSpinner(V.L("Settings.Kabinet.Request.Progress"));
			hub.requestMRPTables();
			dialogManager.showDialog(
					DialogsCommons.simpleSuccessfulDialog(
							V.L("Settings.Kabinet.Request.Successful"),
							V.L("Settings.Kabinet.RequestMRPTables.Success"),
							() ->
							{
								dialogManager.closeDialog();
								fillMRPDescription();
							}));
		}
		catch(HubServerException e)
		{
			dialogManager.showDialog(
					DialogsCommons.getErrorGotItBad(V.L("Settings.Kabinet.Request.Error"),
							e.getResult().getMessage(),
							dialogManager::closeDialog));
		}
	}

	/**
	 * Runs when this scenario comes back into view. Refreshing and showing the page again reflects
	 * any changes made in a nested scenario, such as the UTM settings.
	 */
	@Override
	public void onResume()
	{
		refreshPage();
		settingsPlaceManager.showSettingPage(page);
		updateHead();
	}

	/**
	 * With every EGAIS feature off, the scenario finishes with no checks. Otherwise an
	 * unconfigured UTM is checked first; then the requisites, which matter only when sale
	 * registration or tare opening is on. Each dialog lets the user open the matching scenario or
	 * finish anyway.
	 */
	@Override
	public void onFinishEvent()
	{
		if(!egaisSettings.areEgaisFeaturesEnabled())
		{
			completeScenario();
			return;
		}

		if(!egaisSettings.isUTMConfigured())
		{
			dialogManager.showDialog(DialogsEgais.alertUTMNotConfigured(
					() -> runScenarioAndReturn(utmSettingsScenario),
					this::completeScenario));
		}
		else if((egaisSettings.isUseSaleRegistration() || egaisSettings.isUseTareOpening()) && !egais.isRequisitesConfigured())
		{
			dialogManager.showDialog(DialogsEgais.alertRequisitesNotSet(
					() -> runScenarioAndReturn(requisites),
					this::completeScenario));
		}
		else
		{
			completeScenario();
		}
	}

	/**
	 * Runs the given scenario, then shows this settings page again once the call returns.
	 */
	private void runScenarioAndReturn(Scenario scenario)
	{
		scenario.run();
		settingsPlaceManager.showSettingPage(page);
	}
}
