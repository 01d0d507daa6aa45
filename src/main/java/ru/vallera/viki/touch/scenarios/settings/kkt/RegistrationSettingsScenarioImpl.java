/*
 * Drives the cash-register (KKT) registration and re-registration settings page. executeSynced
 * builds the whole page in one pass: initPage creates the items and their callbacks, enterManual
 * fills them from the printer info, and a snapshot of the resulting RegistrationData is kept. The
 * items' callbacks and the mode editors write straight into this object's fields (workModes,
 * taxModes, provider, fnsUrl, ffdVersion and the use* flags). register and createRegistrationData
 * read those same fields back, and onFinishEvent compares a fresh snapshot with the first one to
 * decide whether to ask about unsaved changes. Because every field is reassigned on each
 * executeSynced, one instance serves repeated visits to the page.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.utils.BytesUtils;
import ru.vallera.utils.KktRegNumberUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.CheckOpenShiftScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNRegistrationScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNTaxModeEditScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNWorkModeEditScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.OfdProviderParam;
import ru.vallera.viki.core.scenarios.settings.kkt.OfdProviderSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.WorkModeParameter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.factory.data.entities.FNObject;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.InnSettingsItem;
import ru.vallera.viki.gwt.entities.settings.KktRegNumberSettingItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class RegistrationSettingsScenarioImpl implements RegistrationSettingsScenario, CommonSettingsScenario {
	private static final Logger log = LoggerFactory.getLogger(RegistrationSettingsScenarioImpl.class);
	private CashSettings cashSettings;
	private OfdSettings ofdSettings;
	private SettingsPageEntity page;

	private EditableSettingsItem kkt; // Сам reg_id
	private EditableSettingsItem inn;
	private EditableSettingsItem cashNumber; // Кассовый номер в ККТ
	private RunnableSettingsItem taxModeEdit;
	private RunnableSettingsItem workModeEdit;
	private RunnableSettingsItem agentsEdit;
	private RunnableSettingsItem ofdProvider;
	private ToggleSettingsItem autonomic;
	private DialogServerAction registerButton;
	private FiscalPrinter fp;
	/**
	 * Starts true so the header reads as re-registration until enterManual reads the real fiscal
	 * mode from the printer.
	 */
	private boolean isFiscal = true;
	private OfdProvider provider;
	/**
	 * Stays empty until enterManual copies it from the printer; the INN and cash number callbacks
	 * use it to rebuild the registration number.
	 */
	private String factoryNumber = "";
	/**
	 * Fallback kept when the printer reports a blank FNS address; the FNS URL item overwrites it
	 * on each edit.
	 */
	private String fnsUrl = "www.nalog.gov.ru";
	private Set<WorkMode> workModes = new HashSet<>();
	private Set<TaxMode> taxModes = new HashSet<>();
	private EditableSettingsItem legalName;
	private EditableSettingsItem address;
	private EditableSettingsItem paymentPlace;
	/**
	 * Whether the printer was already autonomic when the page was built; the autonomy warning and
	 * setSwitchToAutonomic only apply when this is false and the toggle is on.
	 */
	private boolean baseAutonomic;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private OfdProviderSettingsScenario ofdProviderScenario;
	@Use
	private FNTaxModeEditScenario tme;
	@Use
	private FNWorkModeEditScenario wme;
	@Use
	private FNRegistrationScenario fnRegistrationScenario;
	@Use
	private CheckOpenShiftScenario checkOpenShiftScenario;

	private VikiUserService us;
	/**
	 * Taken from the FNObject matching the FN number, or 0 when none matches; only the value 36
	 * triggers the autonomy warning.
	 */
	private int fnDuration;

	@Override
	public void init() {
		// fp and us are filled in by callbacks once their beans are available, so every later use
		// assumes both have arrived before executeSynced runs.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> us = it);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		ofdSettings = SettingsManager.getSettings(OfdSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return isFiscal ? V.L("Settings.Printer.ReRegistration") : V.L("Settings.Printer.Registration");
	}

	@Override
	public void executeSynced() {
		// Clearing page first makes onResume do nothing if the rebuild below throws part way.
		page = null;
		FiscalPrinterInfo fpInfo = fp.getInfo();
		// With no saved provider, a test FN gets the TAXCOM test provider and a real one gets an
		// empty provider; otherwise the saved provider is used.
		provider = ofdSettings.getProvider() == null
				? (fpInfo.isTestFN() ? OfdProvider.TAXCOM_TEST : new OfdProvider())
				: ofdSettings.getOfdProvider();
		fnDuration = Optional.ofNullable(FNObject.ofNumber(fpInfo.getFnNumber())).map(FNObject::getDuration).orElse(0);
		// The order matters: initPage creates the items that enterManual fills, and the snapshot
		// is taken only after the modes, factory number and registration number are loaded.
		initPage(fpInfo);
		enterManual(fpInfo);
		// With dataIsChanged false the caption and information are null, unless a tax-mode warning
		// fills the information, so this snapshot reflects only the entered data.
		initialRegistrationData = createRegistrationData(fpInfo, false);
	}

	private void initPage(FiscalPrinterInfo fpInfo) {
		legalName = new EditableSettingsItem(V.L("Settings.ShopInfo.LegalName"), cashSettings.getShopOrganization());
		// A new INN is saved to the cash settings right away and the registration number is
		// rebuilt from the current cash number, the new INN and the factory number.
		inn = new InnSettingsItem(V.L("Common.Inn"), cashSettings.getShopINN(), inn -> {
			cashSettings.setShopINN(inn);
			kkt.setDescription(
					KktRegNumberUtils.generateRegNumber(cashNumber.getDescriptionText(), inn, factoryNumber));
		});

		address = new EditableSettingsItem(V.L("Common.Address"), cashSettings.getShopAddress());
		paymentPlace = new EditableSettingsItem(V.L("Settings.ShopInfo.PaymentPlace"), cashSettings.getPaymentPlace());
		kkt = new KktRegNumberSettingItem(V.L("Settings.KKT.KKTRegisterNumber"), s -> kkt.setDescription(s));
		taxModeEdit = new RunnableSettingsItem(V.L("Settings.KKT.TaxModes"), "", () -> onTaxModeEdit(fpInfo));
		autonomic = new ToggleSettingsItem(V.L("Settings.KKT.Autonomic"),
				V.L("Settings.KKT.Autonomic.Description"), value -> {
					if (DebugUtils.isDevelopMode())
						log.debug(">>>>>>>>>>>>>>>>>>>>>>>>>> {} <<<<<<<<<<<<<<<<<<<<<<<<<<<<", value);
					if (value) {
						// For a 36-month FN switching newly to autonomic, the mode is added only
						// if the user confirms the warning; declining removes it and turns the
						// toggle back off.
						if (fnDuration == 36 && !baseAutonomic) {
							dialogManager.showDialog(
									DialogsFiscalization.warnRegistration("", V.L("Settings.Printer.AutonomicWarning"),
											() -> {
												workModes.add(WorkMode.AUTONOMIC);
												autonomic.setDescription(V.L("Settings.Printer.AutonomicWarning"));
												autonomic.setAdditionalStyle("-alert");
											}, () -> {
												workModes.remove(WorkMode.AUTONOMIC);
												autonomic.setDescription(V.L("Settings.KKT.Autonomic.Description"));
												autonomic.setAdditionalStyle(null);
												autonomic.set(false);
											}));
						} else {
							workModes.add(WorkMode.AUTONOMIC);
						}
					} else {
						workModes.remove(WorkMode.AUTONOMIC);
						autonomic.setDescription(V.L("Settings.KKT.Autonomic.Description"));
						autonomic.setAdditionalStyle(null);
					}
				}, false);

		final FiscalPrinterInfo info = fp.getInfo();
		ffdVersion = info.getFfdVersion();
		// FFD versions older than 1.05 are raised to 1.05, because the page only offers 1.05 or
		// 1.2.
		if (ffdVersion.compareTo(FFDVersion.FFD_v1_05) < 0) {
			ffdVersion = FFDVersion.FFD_v1_05;
		}

		// FFD 1.2 is preselected when the FN already runs it, or when the FN supports it and is
		// not registered yet.
		boolean useFFD12 = ((ffdVersion == FFDVersion.FFD_v1_2)
				|| (info.getMaxFfdFnVersion().isSupported(FFDVersion.FFD_v1_2) && !info.isFNRegistered()));
		// The enabled state and description use the version before it is overwritten below, so the
		// toggle stays editable only while the printer itself is below 1.2. For example, a printer
		// at 1.1 whose unregistered FN supports 1.2 shows an enabled, checked toggle.
		ToggleSettingsItem useFFD12Item = new ToggleSettingsItem(V.L("Settings.KKT.UseFFD12"),
				checked -> ffdVersion = (checked ? FFDVersion.FFD_v1_2 : FFDVersion.FFD_v1_05), useFFD12)
				.setVisible(
						fpInfo.getFirmware().ifFFD12Supported() && fpInfo.getMaxFfdFnVersion().isSupported(FFDVersion.FFD_v1_2))
				.setEnabled(ffdVersion.compareTo(FFDVersion.FFD_v1_2) < 0)
				.setDescription(ffdVersion.compareTo(FFDVersion.FFD_v1_2) < 0 ? ""
						: V.L("Shifts.Reregistration.WrongFFDVersion"));

		// On MINI_10 a printer already on 1.05 cannot be switched to 1.2 from here.
		if (DeviceInfo.is(VikiDevice.MINI_10) && ffdVersion == FFDVersion.FFD_v1_05) {
			useFFD12Item.setEnabled(false).setDescription(V.L("Settings.Printer.FNAbsentVersion"));
		}
		// From here on ffdVersion follows the preselection and then the toggle callback, no longer
		// the printer's reported version.
		ffdVersion = useFFD12 ? FFDVersion.FFD_v1_2 : FFDVersion.FFD_v1_05;

		// The provider editor gets the FFD version from the toggle's current state; a returned
		// provider replaces the field and the descriptions are refreshed.
		ofdProvider = new RunnableSettingsItem(V.L("Settings.KKT.Provider"),
				() -> ofdProviderScenario
						.runWith(new OfdProviderParam(provider,
								(useFFD12Item.get() ? FFDVersion.FFD_v1_2 : FFDVersion.FFD_v1_05)))
						.ifPresent(p -> {
							provider = p;
							refreshFields(fpInfo);
						}));
		// The provider row is hidden while autonomic mode is on.
		ofdProvider.visibleProperty().bind(autonomic.onChangeProperty().not());

		agentsEdit = new RunnableSettingsItem(V.L("Settings.SaleRules.Agent"), () -> onWorkModeEdit(fpInfo, true));
		// Agents are edited separately only while the FFD 1.2 toggle is off.
		agentsEdit.visibleProperty().bind(useFFD12Item.onChangeProperty().not());
		workModeEdit = new RunnableSettingsItem(V.L("Settings.KKT.WorkModes"), () -> onWorkModeEdit(fpInfo, false));
		cashNumber = new EditableSettingsItem(V.L("Settings.KKT.CashNumber"),
				s -> kkt.setDescription(
						KktRegNumberUtils.generateRegNumber(s, cashSettings.getShopINN(), factoryNumber)),
				s -> (s.length() > 0 && s.length() < 11))
						.setKeyboardTask(ShowKeyboardTask.integerTask());

		// The printer's FNS URL wins when it is not blank; otherwise the current field value is
		// shown.
		fnsUrl = StringUtils.defaultIfBlank(fp.getFnsUrl(), fnsUrl);
		final EditableSettingsItem fnsUrlItem = new EditableSettingsItem(V.L("Settings.KKT.FNS_URL"), fnsUrl,
				s -> fnsUrl = s,
				InputValidator.of(StringUtils::isNoneBlank, V.L("Settings.KKT.FNS_URL.Forbidden")));
		fnsUrlItem.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG));

		final int addWorkMode = fpInfo.getAddWorkMode();
		// Each extra mode starts on only when FFD 1.2 is preselected and its bit in the printer's
		// additional work mode is set; the toggles below then write their values back to these
		// fields.
		useMarked = (useFFD12 && BytesUtils.hasBit(addWorkMode, 1));
		useLombard = (useFFD12 && BytesUtils.hasBit(addWorkMode, 2));
		useInsurance = (useFFD12 && BytesUtils.hasBit(addWorkMode, 3));
		useFoodService = (useFFD12 && BytesUtils.hasBit(addWorkMode, 5));
		useWholeSale = (useFFD12 && BytesUtils.hasBit(addWorkMode, 6));

		final boolean newAddModeCompatible = fpInfo.isNewAddModeCompatible();
		final ToggleSettingsItem useMarkedGoodsItem = new ToggleSettingsItem(V.L("Settings.KKT.UseMarkedGoods"),
				(useMarked) -> this.useMarked = useMarked, useMarked);
		final ToggleSettingsItem useLombardItem = new ToggleSettingsItem(V.L("Settings.KKT.UseLombard"),
				(useLombard) -> this.useLombard = useLombard, useLombard);
		final ToggleSettingsItem useInsuranceItem = new ToggleSettingsItem(V.L("Settings.KKT.UseInsurance"),
				(useInsurance) -> this.useInsurance = useInsurance, useInsurance);
		final ToggleSettingsItem useFoodServiceItem = new ToggleSettingsItem(V.L("Settings.KKT.UseFoodService"),
				(useFood) -> this.useFoodService = useFood, useFoodService).setVisible(newAddModeCompatible);
		final ToggleSettingsItem useWholeSaleItem = new ToggleSettingsItem(V.L("Settings.KKT.UseWholeSale"),
				(useWholeSale) -> this.useWholeSale = useWholeSale, useWholeSale).setVisible(newAddModeCompatible);

		final BaseSettingsItem<?> ffd1_2Group = new SettingsGroupItem("ФФД 1.2", useMarkedGoodsItem, useLombardItem,
				useInsuranceItem, useFoodServiceItem, useWholeSaleItem);
		// The FFD 1.2 group shows only while its toggle is both visible and on.
		ffd1_2Group.visibleProperty().bind(useFFD12Item.onChangeProperty().and(useFFD12Item.visibleProperty()));

		SettingsGroupItem settingsGroup = new SettingsGroupItem("",
				legalName,
				address,
				paymentPlace,
				inn,
				fnsUrlItem,
				cashNumber,
				kkt,
				taxModeEdit,
				new SettingsGroupItem("", autonomic, ofdProvider).setAdditionalStyle("-column"),
				workModeEdit,
				agentsEdit,
				useFFD12Item,
				ffd1_2Group);
		page = new SettingsPageEntity(settingsGroup);
		// The page button always passes true, so registering from here builds warning dialog
		// texts.
		registerButton = new DialogServerAction(() -> register(true), V.L("Settings.Printer.RegistrationButton"));
		page.setButtons(registerButton);
	}

	private void enterManual(FiscalPrinterInfo fpInfo) {
		factoryNumber = fpInfo.getFactoryNumber();
		isFiscal = fpInfo.isFiscalMode();
		String regNumberString = "";
		Optional<ShopInfo> shopInfo = Optional.empty();
		if (isFiscal) {
			regNumberString = fpInfo.getRegNum();
			// In fiscal mode the current modes are copied into new sets, so edits on this page
			// never change the printer info's own collections.
			workModes = new HashSet<>(fpInfo.getWorkModes());
			taxModes = new HashSet<>(fpInfo.getTaxModes());
			baseAutonomic = workModes.contains(WorkMode.AUTONOMIC);
		} else {
			this.workModes = new HashSet<>();
			// An unregistered printer starts with no work modes and only the DEFAULT tax mode.
			this.taxModes = new HashSet<>(Collections.singleton(TaxMode.DEFAULT));
			baseAutonomic = false;
		}
		shopInfo.ifPresent(this::saveCashInfo);

		kkt.setDescription(KktRegNumberUtils.formatRegNumber(regNumberString));
		// The cash number is the first 10 characters of the registration number with leading zeros
		// removed; for example "0000000001012345" gives "1".
		cashNumber.setDescription(StringUtils.stripStart(StringUtils.left(regNumberString, 10), "0"));
		registerButton.getInfo().setText(
				isFiscal ? V.L("Settings.Printer.ReRegistrationButton") : V.L("Settings.Printer.RegistrationButton"));
		// Once fiscal, the registration number, INN and cash number are locked.
		kkt.getEnabled().set(!isFiscal);
		inn.getEnabled().set(!isFiscal);
		cashNumber.getEnabled().set(!isFiscal);
		taxModeEdit.setDescription(getShortLabelsForSelectedTaxModes());
		workModeEdit.setDescription(getShortLabelsForSelectedWorkModes());
		ofdProvider.setDescription(provider.getVisibleName());
		autonomic.set(baseAutonomic);
		// Shows the page only after every item has been filled.
		refreshFields(fpInfo);
		settingsManager.showSettingPage(page);
	}

	private void saveCashInfo(ShopInfo shopInfo) {
		// Only non-null shop fields are copied, so missing values keep what is already entered.
		if (shopInfo != null) {
			notNullSetter(cashSettings::setShopName, shopInfo.getShopName());
			notNullSetter(legalName::set, shopInfo.getLegalName());
			notNullSetter(inn::set, shopInfo.getInn());
			notNullSetter(address::set, shopInfo.getAddress());
			notNullSetter(paymentPlace::set, shopInfo.getRealAddress());
		}
	}

	private <T> void notNullSetter(Consumer<T> setter, T value) {
		if (value != null)
			setter.accept(value);
	}

	@Nullable
	private String checkTaxModes() {
		// The empty check has to come first, since EnumSet.copyOf throws on an empty collection
		// that is not an EnumSet.
		if (taxModes.isEmpty()) {
			return V.L("Shifts.Reregistration.Attention") + "\n" + V.L("Settings.SaleRules.TaxModes.Empty");
		} else {
			if (TaxMode.hasForbidden(EnumSet.copyOf(taxModes))) {
				return V.L("Shifts.Reregistration.Attention") + "\n"
						+ V.L("Settings.SaleRules.TaxModes.NotAllowed");
			}
		}
		// Null means the tax modes are acceptable and no warning should be shown.
		return null;
	}

	/**
	 * Current states of the FFD 1.2 extra-mode toggles; they are sent only when ffdVersion
	 * supports 1.2.
	 */
	private boolean useMarked;
	private boolean useLombard;
	private boolean useInsurance;
	private boolean useFoodService;
	private boolean useWholeSale;
	private FFDVersion ffdVersion;

	private void register(boolean dataIsChanged) {
		// With an open shift, only a user holding the SHIFTS right may continue.
		if (fp.isShiftOpen() && !us.checkUserRight(VikiRight.SHIFTS)) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(DialogImage.PRINTER, null, V.L("Settings.Users.AccessDenied"),
					V.L("Shifts.ClosingShiftSpinner"), () -> {}));
			return;
		}

		// Registration stops unless the open-shift scenario returns true; an empty result counts
		// as false.
		if (!checkOpenShiftScenario.run().orElse(false))
			return;

		// Autonomic mode together with CIPHER or INTERNET is refused and goes no further.
		if (autonomic.get() && (workModes.contains(WorkMode.CIPHER) || workModes.contains(WorkMode.INTERNET))) {
			dialogManager.showDialog(DialogsFiscalization.warningCipherInternet(V.L("Settings.Printer.CipherInternetForbidden"),
					dialogManager::closeDialog));
		} else {
			// When ENVD is selected and its check is not skipped, registration continues only
			// through the ENVD dialog's continue action.
			if (taxModes.contains(TaxMode.ENVD) && cashSettings.notSkipENVDCheck()) {
				dialogManager.showDialog(DialogsFiscalization.warningENVD(
						V.L("Shifts.Reregistration.ENVDInformation",
								cashSettings.getEnvdExpiredDate().format(Pattern.D_MMMM_YYYY.formatter())),
						cashSettings::setSkipENVDCheck, dialogManager::closeDialog,
						() -> doRegistration(dataIsChanged)));
			} else {
				doRegistration(dataIsChanged);
			}
		}
	}

	private void doRegistration(boolean dataIsChanged) {
		// Fresh printer info is read here, so the registration type and data reflect the device's
		// current state.
		FiscalPrinterInfo info = fp.getInfo();
		RegistrationData data = createRegistrationData(info, dataIsChanged);
		// The shop name, payment place and address are saved only after the FN registration
		// succeeds; the INN was already saved when it was edited.
		if (fnRegistrationScenario.runWith(data).orElse(false)) {
			cashSettings.setShopOrganization(legalName.getDescriptionText());
			cashSettings.setPaymentPlace(paymentPlace.getDescriptionText());
			cashSettings.setShopAddress(address.getDescriptionText());
			completeScenario();
		}
	}

	private RegistrationData initialRegistrationData;

	private RegistrationData getCurrentRegistrationData(FiscalPrinterInfo info) {
		// A tax-mode warning replaces the registration warning as the caption.
		String dialogCaption = (info.isFiscalMode()) ? V.L("Settings.Printer.ReRegistrationWarning")
				: V.L("Settings.Printer.RegistrationWarning");
		if (checkTaxModes() != null) {
			dialogCaption = checkTaxModes();
		}
		return createRegistrationData()
				.setDialogCaption(dialogCaption)
				.setDialogInformation(
						(fnDuration == 36 && !baseAutonomic && autonomic.get()) ? V.L("Settings.Printer.AutonomicWarning") : "")
				.setShowSuccessDialog(true)
				.setFFDVersion(ffdVersion)
				.setUseMarkedGoods(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useMarked)
				.setUseLombard(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useLombard)
				.setUseInsurance(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useInsurance)
				.setUseFoodService(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useFoodService)
				.setUseWholeSale(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useWholeSale);
	}

	private RegistrationData createRegistrationData(FiscalPrinterInfo info, boolean dataIsChanged) {
		// Unchanged data gives a null caption and information. For example, changed data on a
		// fiscal printer with a 36-month FN that newly turns on autonomy gets the re-registration
		// caption and the autonomy warning, and an empty tax-mode set replaces that warning.
		String dialogCaption = (dataIsChanged) ? (
				(info.isFiscalMode()) ? V.L("Settings.Printer.ReRegistrationWarning") : V.L("Settings.Printer.RegistrationWarning")
		) : null;
		String dialogInformation = (dataIsChanged ? ((fnDuration == 36 && !baseAutonomic && autonomic.get())
				? V.L("Settings.Printer.AutonomicWarning")
				: "")
				: null);
		String taxWarning = checkTaxModes();
		if (taxWarning != null) {
			dialogInformation = taxWarning;
		}
		return createRegistrationData()
				.setDialogCaption(dialogCaption)
				.setDialogInformation(dialogInformation)
				.setShowSuccessDialog(true)
				.setFFDVersion(ffdVersion)
				.setUseMarkedGoods(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useMarked)
				.setUseLombard(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useLombard)
				.setUseInsurance(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useInsurance)
				.setUseFoodService(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useFoodService)
				.setUseWholeSale(ffdVersion.isSupported(FFDVersion.FFD_v1_2) && useWholeSale);

	}

	private RegistrationData createRegistrationData() {
		// The default cashier is used as is when no user is logged in; otherwise it takes the
		// user's name and INN.
		Cashier cashier = Cashier.getDefault();
		UserEntity currentUser = us.getCurrentUser();
		if (currentUser != null) {
			cashier.setName(currentUser.getNullSafeName());
			cashier.setInn(currentUser.getInn());
		}
		return new RegistrationData(getRegistrationType())
				.setCashier(cashier)
				.setInn(cashSettings.getShopINN())
				.setName(legalName.getDescriptionText())
				.setAddress(address.getDescriptionText())
				.setKpp(cashSettings.getShopKPP())
				.setPaymentPlace(paymentPlace.getDescriptionText())
				.setRegNumber(StringUtils.deleteWhitespace(kkt.getDescriptionText()))
				.setTaxModes(taxModes)
				.setWorkModes(workModes)
				.setDateTime(Now.localDateTime())
				.setProvider(provider)
				.setSwitchToAutonomic(!baseAutonomic && autonomic.get())
				.setAutomatNumber(ofdSettings.getAutomatNumber())
				.setFactoryNumber(factoryNumber)
				.setFnsURL(fnsUrl)
				.setQRCodeURL(ofdSettings.getQRCodeURL())
				.setOfdSenderEmail(provider.getSenderEmail());
	}

	private RegistrationType getRegistrationType() {
		// A registered FN means only the parameters change; a fiscal printer without a registered
		// FN also changes the FN; otherwise this is a first registration.
		return fp.getInfo().isFNRegistered()
				? RegistrationType.CHANGE_PARAMETERS
				: ((fp.getInfo().isFiscalMode())
						? RegistrationType.CHANGE_PARAMETERS_AND_FN
						: RegistrationType.REGISTRATION);
	}

	private void onWorkModeEdit(FiscalPrinterInfo fpInfo, boolean agents) {
		// The editor gets the printer's reported FFD version and not the toggle's, and the
		// descriptions are refreshed even when it is cancelled.
		wme.runWith(new WorkModeParameter(workModes, agents, fpInfo.getFfdVersion(), isFiscal)).ifPresent(result -> {
			workModes = result;
		});
		refreshFields(fpInfo);
	}

	private void onTaxModeEdit(FiscalPrinterInfo fpInfo) {
		// A returned set replaces the tax modes; a cancel keeps them.
		tme.runWith(taxModes).ifPresent(result -> {
			taxModes = result;
		});
		refreshFields(fpInfo);
	}

	private String getShortLabelsForSelectedTaxModes() {
		return taxModes.stream()
				.sorted(Comparator.comparingInt(Enum::ordinal))
				.map(TaxMode::getShortLabel)
				.collect(Collectors.joining(", "));
	}

	private String getShortLabelsForSelectedWorkModes() {
		return WorkMode.toAvailableNonAgents(workModes).map(WorkMode::getShortLabel).collect(Collectors.joining(", "));
	}

	private String getShortLabelsForSelectedAgents() {
		return WorkMode.toAvailableAgents(workModes).map(WorkMode::getShortLabel).collect(Collectors.joining(", "));
	}

	private void refreshFields(FiscalPrinterInfo info) {
		workModeEdit.setDescription(getShortLabelsForSelectedWorkModes());
		agentsEdit.setDescription(getShortLabelsForSelectedAgents());
		taxModeEdit.setDescription(getShortLabelsForSelectedTaxModes());
		ofdProvider.setDescription(provider.getVisibleName());
		// The cash number row is shown only for a test FN.
		cashNumber.visibleProperty().set(info.isTestFN());
	}

	@Override
	public void onResume() {
		// Nothing is shown if the page has not been built yet.
		if (page != null) {
			updateHead();
			refreshFields(fp.getInfo());
			settingsManager.showSettingPage(page);
		}
	}

	@Override
	public void onFinishEvent() {
		RegistrationData current = this.getCurrentRegistrationData(fp.getInfo());
		// Any difference from the snapshot taken after enterManual opens a dialog offering to
		// finish without saving or to register with the changes.
		if (!current.equals(initialRegistrationData)) {
			dialogManager.showDialog(DialogsFiscalization.alertChangeProperties(checkTaxModes(), this::completeScenario, () -> register(false)));
		} else {
			completeScenario();
		}
	}
}
