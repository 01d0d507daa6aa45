/*
 * Runs a settings page for choosing and editing an OfdProvider. executeSynced takes the provider
 * and FFD version from its parameters, builds the page items in initPage, fills their descriptions
 * in refreshFields and shows the page. Each edit callback writes into selectedProvider and then
 * calls refreshFields, which also updates the boolean properties that the items' visible and
 * enabled flags are bound to. Picking from the select box or the debug list replaces
 * selectedProvider. onFinishEvent completes with selectedProvider when it is valid; otherwise a
 * warning lists the invalid fields, and its Cancel button completes with the provider first passed
 * in.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.settings.OfdProviderSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.EmailUtils;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.OfdProviderParam;
import ru.vallera.viki.core.scenarios.settings.kkt.OfdProviderSettingsScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.InnSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.configuration.DebugUtils;

public class OfdProviderSettingsScenarioImpl implements OfdProviderSettingsScenario, CommonSettingsScenario {

	private static final Logger log = LoggerFactory.getLogger(OfdProviderSettingsScenarioImpl.class);

	/**
	 * Loaded once in init; it supplies the provider list, the two test providers and the per-id
	 * nonSenderEmail flag.
	 */
	private OfdProviderSettings providerSettings;
	private SettingsPageEntity page;

	private EditableSettingsItem ofdNameSetting;
	private EditableSettingsItem serverHostSetting;
	private EditableSettingsItem serverPortSetting;
	private EditableSettingsItem innSetting;
	private RunnableSettingsItem providerEdit;
	private EditableSettingsItem senderEmail;
	private EditableSettingsItem oismHost;
	private NetworkPortSettingsItem oismPort;

	/**
	 * Holds the provider passed to executeSynced; the Cancel button of the invalid-provider alert
	 * completes the scenario with it.
	 */
	private OfdProvider currentProvider;
	/**
	 * The provider being edited. Edit callbacks mutate it in place, and a pick from a dialog
	 * replaces it with another instance.
	 */
	private OfdProvider selectedProvider;

	/**
	 * These properties drive the bound visible and enabled state, so they must be set again
	 * whenever selectedProvider changes, or the page keeps the old provider's locks.
	 */
	private VikiBooleanProperty isCustomProvider;
	private VikiBooleanProperty isTaxcomTest;
	private VikiBooleanProperty hasNotSenderEmail;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;

	/**
	 * Controls whether the OISM group is visible and which providers stay selectable in the
	 * picker.
	 */
	private FFDVersion ffdVersion;

	@Override
	public void init() {
		// Must run before executeSynced, because initPage and the dialogs read providerSettings.
		providerSettings = SettingsManager.getSettings(OfdProviderSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.KKT.TaxModes.Header");
	}

	@Override
	public void executeSynced(OfdProviderParam params) {
		selectedProvider = params.getProvider();
		// Both fields refer to the same object until another provider is picked, so edits made
		// before that point are visible through currentProvider too.
		currentProvider = selectedProvider;
		ffdVersion = params.getFfdVersion();
		// initPage has to come first, since refreshFields writes descriptions into the items it
		// creates.
		initPage();
		refreshFields();
		// A null provider opens the picker at once, before the page is shown.
		if (selectedProvider.isNull()) {
			providerEdit.getOnAction().run();
		}
		settingsManager.showSettingPage(page);
	}

	private void initPage() {
		isCustomProvider = VikiBooleanProperty.of(selectedProvider.isCustom());
		isTaxcomTest = VikiBooleanProperty.of(selectedProvider.isTaxcomTest());
		// Unlike the other two flags, refreshFields does not recompute this one; only
		// onProviderSelected and onSaveProvider update it.
		hasNotSenderEmail = VikiBooleanProperty.of(providerSettings.nonSenderEmail(selectedProvider.getId()));

		providerEdit = new RunnableSettingsItem(V.L("Settings.KKT.Full"), this::onProviderEdit);
		// The name row is visible only for the custom provider, and an empty name is rejected.
		ofdNameSetting = new EditableSettingsItem(V.L("Settings.KKT.Name"), s -> {
			selectedProvider.setName(s);
			refreshFields();
		}, StringUtils::isNotEmpty);
		ofdNameSetting.visibleProperty().bind((VikiProperty) isCustomProvider);
		serverHostSetting = new EditableSettingsItem(V.L("Settings.KKT.Host"), s -> {
			selectedProvider.setHost(s);
			refreshFields();
		}, StringUtils::isNotEmpty);
		// Host, port, INN and the OISM fields are editable only for the custom provider or the
		// Taxcom test provider.
		serverHostSetting.getEnabled().bind((VikiProperty) isCustomProvider.or(isTaxcomTest));

		serverPortSetting = new NetworkPortSettingsItem(V.L("Settings.KKT.Port"), s -> {
			selectedProvider.setPort(Integer.parseInt(s));
			refreshFields();
		});
		serverPortSetting.getEnabled().bind((VikiProperty) isCustomProvider.or(isTaxcomTest));

		innSetting = new InnSettingsItem(V.L("Settings.KKT.ShortINN"), "", s -> {
			selectedProvider.setInn(s);
			refreshFields();
		});
		innSetting.getEnabled().bind((VikiProperty) isCustomProvider.or(isTaxcomTest));

		senderEmail = new EditableSettingsItem(V.L("Settings.KKT.SenderEmail"), s -> {
			selectedProvider.setSenderEmail(s);
			refreshFields();
		});
		senderEmail.getApplyValidator().and(EmailUtils::validateEmpty);
		// The sender email is also editable when the settings mark this provider id as having no
		// sender email.
		senderEmail.getEnabled().bind((VikiProperty) isCustomProvider.or(isTaxcomTest).or(hasNotSenderEmail));

		oismHost = new EditableSettingsItem(V.L("Settings.KKT.Host"), s -> {
			selectedProvider.setOismHost(s);
			refreshFields();
		}, StringUtils::isNotEmpty);
		oismHost.getEnabled().bind((VikiProperty) isCustomProvider.or(isTaxcomTest));

		oismPort = new NetworkPortSettingsItem(V.L("Settings.KKT.Port"), s -> {
			selectedProvider.setOismPort(Integer.parseInt(s));
			refreshFields();
		});
		oismPort.getEnabled().bind((VikiProperty) isCustomProvider.or(isTaxcomTest));

		// Host/port and INN/email are laid out as column pairs. The OISM group is shown only when
		// ffdVersion supports FFD 1.2.
		page = new SettingsPageEntity(
				new SettingsGroupItem(
						providerEdit,
						ofdNameSetting,
						new SettingsGroupItem(
								serverHostSetting,
								serverPortSetting
						).setAdditionalStyle("-column"),
						new SettingsGroupItem(
								innSetting,
								senderEmail
						).setAdditionalStyle("-column"),
						new SettingsGroupItem(
								V.L("Settings.Printer.OISM.Group"),
								new BaseSettingsItem[]{oismHost, oismPort}
						).setAdditionalStyle("-column").setVisible(ffdVersion.isSupported(FFDVersion.FFD_v1_2))

				)
		);
	}

	private void onProviderEdit() {
		// With the debug flag set, a short list offers the Taxcom and Cynelin test providers plus
		// an entry that opens the full picker.
		if (DebugUtils.hasDebugFlag()) {
			dialogManager.showDialog(getDebugProviderDialog());
		} else {
			dialogManager.showSelectBox(getProviderDialog(null));
		}
	}

	private ListBoxEntity getDebugProviderDialog() {
		return ListBoxBuilder.of(V.L("Settings.KKT.Provider"))
				.action(providerSettings.getTaxcomTest().getName(), () -> onProviderSelected(providerSettings.getTaxcomTest()))
				.action(providerSettings.getCynelinTest().getName(), () -> onProviderSelected(providerSettings.getCynelinTest()))
				.action(V.L("Settings.KKT.OtherProvider"), () -> dialogManager.showSelectBox(getProviderDialog(() -> dialogManager.showDialog(getDebugProviderDialog()))))
				.close(dialogManager::closeDialog)
				.build();
	}

	/**
	 * Lists every provider, and Save hands the checked radio to onSaveProvider.
	 */
	private SelectBoxEntity<RadioSettingsItem<String>> getProviderDialog(Runnable onCancel) {
		return new SelectBoxEntity<RadioSettingsItem<String>>(providerSettings.getAllProviders().map(this::makeSelectElement).collect(Collectors.toList()), V.L("Settings.KKT.Provider"), V.L("Common.Buttons.Save"))
				.setCloseAction(new DialogServerAction(
						() -> {
							// Cancel only leaves quietly (through onCancel or by closing the
							// dialog) when the current provider is valid. Otherwise it goes to
							// onFinishEvent, which shows the invalid-fields alert.
							if (selectedProvider.isValid()) {
								if (onCancel != null) {
									onCancel.run();
								} else {
									dialogManager.closeDialog();
								}
							} else {
								onFinishEvent();
							}
						}
						, V.L("Common.Buttons.Cancel")))
				.setConfirmConsumer(this::onSaveProvider);
	}

	/**
	 * Used by the debug list; it replaces the provider and refreshes the page without closing the
	 * dialog itself.
	 */
	private void onProviderSelected(OfdProvider provider) {
		selectedProvider = provider;
		hasNotSenderEmail.set(providerSettings.nonSenderEmail(selectedProvider.getId()));
		refreshFields();
	}

	private RadioSettingsItem<String> makeSelectElement(OfdProvider provider) {
		// The radio matching the selected provider by id is preselected. Cynelin providers are
		// hidden, and the custom one is labelled as manual input.
		RadioSettingsItem<String> item = new RadioSettingsItem<>(provider.isCustom() ? V.L("Settings.KKT.ManualInput") : provider.getName(), provider.getId(), selectedProvider.compareById(provider))
				.setVisible(provider.isNotCynelin());
		// Providers that are incompatible with ffdVersion stay listed but are disabled, and their
		// description names the unsupported version.
		if (!provider.compatibleFor(ffdVersion)) {
			item.setEnabled(false).setDescription(V.L("Function.Unsupported.FFDVersion", ffdVersion.getVersion()));
		}
		return item;
	}

	private void onSaveProvider(RadioSettingsItem<String> provider) {
		// Takes a fresh provider from the settings by id, so any edits to the previous
		// selectedProvider object are left behind.
		selectedProvider = providerSettings.getProvider(provider.getId());
		hasNotSenderEmail.set(providerSettings.nonSenderEmail(selectedProvider.getId()));
		refreshFields();
	}

	/**
	 * Re-renders every item from selectedProvider and updates the bound flags first, so the
	 * enabled states match the new provider.
	 */
	private void refreshFields() {
		isCustomProvider.set(selectedProvider.isCustom());
		isTaxcomTest.set(selectedProvider.isTaxcomTest());

		providerEdit.setDescription(selectedProvider.isCustom() ? V.L("Settings.KKT.CustomProvider") : selectedProvider.getName());
		ofdNameSetting.setDescription(selectedProvider.getName());
		senderEmail.setDescription(selectedProvider.getSenderEmail());
		serverHostSetting.setDescription(selectedProvider.getHost());
		Integer port = selectedProvider.getPort();
		// A port of 0 shows as empty; for example 0 gives "" and 7777 gives "7777".
		serverPortSetting.setDescription(port == 0 ? "" : String.valueOf(port));
		innSetting.setDescription(selectedProvider.getInn());
		oismHost.setDescription(StringUtils.trimToEmpty(selectedProvider.getOismHost()));
		port = selectedProvider.getOismPort();
		// The OISM port may be null as well as 0, and both show as empty. The OISM host is
		// trimmed, with null shown as empty.
		oismPort.setDescription(port == null || port == 0 ? "" : String.valueOf(port));
	}


    @Override
    public void onResume() {
        // Rebuilds the descriptions before showing the page again, so changes made while the page
        // was away become visible.
        refreshFields();
        settingsManager.showSettingPage(page);
    }

	@Override
	public void onFinishEvent() {
		// Validity is decided by the provider itself, and getInvalidFields supplies the names
		// listed in the alert.
		if (selectedProvider.isValid()) {
			log.debug("Complete OfdProviderSettingsScenario with {}", selectedProvider);
			completeScenario(selectedProvider);
		} else {
			log.debug("Try to set incorrect provider {}", selectedProvider);
			alertProviderNotValid(selectedProvider.getInvalidFields());
		}
	}

	private void alertProviderNotValid(List<String> invalidFields) {
		// The invalid field names are shown one per line.
		String dialogDescription = String.join("\n", invalidFields);
		dialogManager.showDialog(new SimpleDialogEntity(
				new SimpleDialogInfo()
						.setImage(DialogImage.PRINTER)
						.setStyle(DialogStyle.WARNING)
						.setCaption(V.L("Settings.KKT.Alert.ProviderFieldsNotSet"))
						.setDescription(dialogDescription)
		)
				.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) () -> completeScenario(currentProvider)))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(UISkins.BUTTON_BLUE), (Runnable) dialogManager::closeDialog)));
	}

}
