/*
 * Builds the shop info settings page: legal requisites (organization, address, payment place,
 * INN), shop name, KPP, and a FIAS id with loaders from a USB file or a CRPT request. When the
 * printer has an FN in fiscal mode, the requisites are read-only and tapping them opens a dialog
 * leading to KKT registration. Otherwise they are edited only in the items and copied to settings
 * and the printer when the scenario finishes. onResume rebuilds every item and keeps the edited
 * text.
 */
package ru.vallera.viki.touch.scenarios.settings.shop;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadFromFileScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.shop.RequestFiasIDScenario;
import ru.vallera.viki.core.scenarios.settings.shop.ShopInfoScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.InnSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.validators.InnValidator;
import ru.cynelin.utils.validators.UUIDValidator;
import ru.cynelin.utils.validators.Validators;

public class ShopInfoScenarioImpl implements ShopInfoScenario, CommonSettingsScenario {

	/**
	 * Read to fill the items and written back by writeRequisitesToPrinter and the shop name and
	 * KPP setters.
	 */
	private final CashSettings settings = SettingsManager.getSettings(CashSettings.class);

	private SettingsPageEntity page;

	/**
	 * Replaced by each initFields. They are EditableSettingsItem subclasses only in non-fiscal
	 * mode, which onResume relies on to detect the mode.
	 */
	private RunnableSettingsItem organizationItem, addressItem, innItem, paymentPlaceItem;
	private EditableSettingsItem fiasId;

	private FiscalPrinter fp;
	private HubServerBridge serverBridge;
	private CRPTSettings crptSettings;

	@Use
	private KktSettingsScenario kktSettingsScenario;
	@Use
	private RegistrationSettingsScenario fnRegistrationScenario;
	@Use
	private LoadFromFileScenario loadFiasIDScenario;
	@Use
	private RequestFiasIDScenario requestFiasIDScenario;
	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		crptSettings = SettingsManager.getSettings(CRPTSettings.class);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fiscalPrinter -> fp = fiscalPrinter);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, sb -> serverBridge = sb);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.ShopInfo");
	}

	@Override
	public void executeSynced() {
		initFields();
		settingsManager.showSettingPage(page);
	}

	private void runKktRegistration() {
		// A closed FN leads to the KKT settings scenario; otherwise the registration scenario
		// runs.
		if(fp.getInfo().isFNClosed()) kktSettingsScenario.run();
		else fnRegistrationScenario.run();
	}

	private void initFields() {
		// An FN that is not in fiscal mode still gets editable items.
		boolean useFN = fp.getInfo().useFN() && fp.getInfo().isFiscalMode();
		
		if(useFN) {
			Runnable showDialogAction = () -> dialogManager.showDialog(DialogsSettings.getChangeStoreDetails(dialogManager::closeDialog, this::runKktRegistration));
			organizationItem = new RunnableSettingsItem(V.L("Settings.ShopInfo.LegalName"), settings.getShopOrganization(), showDialogAction);
			addressItem = new RunnableSettingsItem(V.L("Common.Address"), settings.getShopAddress(), showDialogAction);
			paymentPlaceItem = new RunnableSettingsItem(V.L("Settings.ShopInfo.PaymentPlace"), settings.getPaymentPlace(), showDialogAction);
			innItem = new RunnableSettingsItem(V.L("Common.Inn"), settings.getShopINN(), showDialogAction);
		} else {
			// The change consumers do nothing, so edits stay in the item text until
			// writeRequisitesToPrinter copies them. Organization and address reject blank input.
			organizationItem = new EditableSettingsItem(V.L("Settings.ShopInfo.LegalName"), settings.getShopOrganization(), s -> {}, StringUtils::isNotBlank);
			addressItem = new EditableSettingsItem(V.L("Common.Address"), settings.getShopAddress(), s -> {}, StringUtils::isNotBlank);
			paymentPlaceItem = new EditableSettingsItem(V.L("Settings.ShopInfo.PaymentPlace"), settings.getPaymentPlace(), s -> {});
			innItem = new InnSettingsItem(V.L("Common.Inn"), settings.getShopINN(), s -> {});
		}
		
		// Unlike the requisites, the FIAS id goes to the CRPT settings as soon as it is applied,
		// after a UUID check on input and on apply.
		fiasId = new EditableSettingsItem(V.L("Settings.ShopInfo.FiasId"), crptSettings.getFiasId(), crptSettings::setFiasId)
 				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG))
 				.setInputValidator(InputValidator.of(UUIDValidator::validateInput))
 				.setApplyValidator(InputValidator.of(UUIDValidator::validateApply))
 				.setAdditionalStyle("-flex-grow-true")
 				.setDialogAdditionalStyle("-long-value");

		// Searches for fias*.txt and decodes its bytes as UTF-8. The same UUID check must accept
		// the text before it fills the FIAS field.
		RunnableSettingsItem loadFiasId = new RunnableSettingsItem("", () -> 
			loadFiasIDScenario.runWith(new LoadFromFileParams(
					V.L("Settings.ShopInfo.FiasId.InsertUSB"), 
					V.L("Settings.ShopInfo.FiasId.InsertUSB.Description"), 
					"fias*.txt", DialogImage.FIAS, 
					bytes -> UUIDValidator.validateApply(new String(bytes, StandardCharsets.UTF_8))))
					.ifPresent(bytes -> fiasId.set(new String(bytes, StandardCharsets.UTF_8))))
 					.setSkin(UISkins.SETTINGS_USB)
 					.setAdditionalStyle("-flex-grow-false");

		// Enabled only if a Rutoken certificate is selected when the page is built; a returned id
		// fills the FIAS field.
		RunnableSettingsItem requestFiasId = new RunnableSettingsItem("", () ->
					requestFiasIDScenario.run().ifPresent(fiasId::set))
								.setSkin(UISkins.SETTINGS_LOAD)
								.setAdditionalStyle("-flex-grow-false")
								.setEnabled(Rutoken.INSTANCE.isCertificateSelected());

 		EditableSettingsItem shopNameItem = new EditableSettingsItem(V.L("Settings.ShopInfo.ShopName"), settings.getShopName(), settings::setShopName, StringUtils::isNotBlank);
 		// The numeric keyboard and the 9-character limit sit alongside the Validators.kpp check.
 		EditableSettingsItem kppItem = new EditableSettingsItem(V.L("Common.Kpp"), settings.getShopKPP(), settings::setShopKPP, Validators::kpp)
 				.setKeyboardTask(ShowKeyboardTask.integerTask())
 				.setMaxLength(9);
 		// The FIAS group shows only when the stored INN validates as an individual's INN or the
 		// debug flag is set.
 		page = new SettingsPageEntity(new SettingsPageInfo(),
 				organizationItem, shopNameItem, addressItem, paymentPlaceItem, innItem, kppItem, 
 				new SettingsGroupItem(fiasId, new SettingsGroupItem(loadFiasId, requestFiasId).setAdditionalStyle("-column -flex-grow-false"))
 					.setAdditionalStyle("-column")
 					.setVisible(InnValidator.validateIndividual(settings.getShopINN()) || DebugUtils.hasDebugFlag())
		);
	}

	@Override
	public void onFinishEvent() {
		// Requisites are written before completing, so they are stored even if the page is left
		// straight away. If the printer rejects them, the error is shown and dismissing it
		// completes the scenario.
		if (writeRequisitesToPrinter()) {
			completeScenario();
		}
	}

	/**
	 * Each item text is compared, ignoring case, with the trimmed stored value, and a null stored
	 * value counts as empty. For example, stored "Shop " and item text "shop" count as equal. Any
	 * single difference rewrites all four fields. Returns false only when the printer throws.
	 */
	private boolean writeRequisitesToPrinter() {
		// Записать реквизиты, если хотя бы один из них изменился
		if ( !StringUtils.equalsIgnoreCase(organizationItem.getDescriptionText(), StringUtils.trimToEmpty(settings.getShopOrganization())) || 
			 !StringUtils.equalsIgnoreCase(addressItem.getDescriptionText(), StringUtils.trimToEmpty(settings.getShopAddress())) || 
			 !StringUtils.equalsIgnoreCase(paymentPlaceItem.getDescriptionText(), StringUtils.trimToEmpty(settings.getPaymentPlace())) ||
 			 !StringUtils.equalsIgnoreCase(innItem.getDescriptionText(), StringUtils.trimToEmpty(settings.getShopINN()))) {
			// Settings are changed before updateRequisites, so a printer failure leaves them
			// updated, skips sendCashInfo, and leaves completion to dismissing the error.
			try {
				settings.setShopOrganization(organizationItem.getDescriptionText());
				settings.setShopAddress(addressItem.getDescriptionText());
				settings.setPaymentPlace(paymentPlaceItem.getDescriptionText());
				settings.setShopINN(innItem.getDescriptionText());
				fp.updateRequisites();
				serverBridge.sendCashInfo();
			} catch (FiscalPrinterException e) {
				dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenario));
				return false;
			}
		}
		return true;
	}

	/**
	 * Returning from a sub-scenario, such as registration or FIAS loading, rebuilds every item
	 * from the current settings and printer state. Requisites edited in non-fiscal mode are not
	 * stored until the scenario finishes, so the rebuilt items keep the edited text.
	 */
	@Override
	public void onResume() {
		updateHead();
		// The mode and the texts are captured before initFields replaces the items.
		boolean edited = organizationItem instanceof EditableSettingsItem;
		String organization = organizationItem.getDescriptionText(), address = addressItem.getDescriptionText(),
				paymentPlace = paymentPlaceItem.getDescriptionText(), inn = innItem.getDescriptionText();
		initFields();
		// In fiscal mode the rebuilt items already show the stored values, so only edited text
		// needs restoring.
		if (edited) {
			organizationItem.setDescription(organization);
			addressItem.setDescription(address);
			paymentPlaceItem.setDescription(paymentPlace);
			innItem.setDescription(inn);
		}
		settingsManager.showSettingPage(page);
	}

}
