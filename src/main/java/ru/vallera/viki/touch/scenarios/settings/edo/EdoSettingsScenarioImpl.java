/*
 * Settings page for accepting marked goods through an EDO provider. A master acceptance toggle
 * drives the visibility of the default tax, provider, production contour, mark-code check and
 * own-id items through property bindings. executeSynced first checks a license and, when it is
 * inactive, opens an order dialog and completes instead of showing the page. Turning acceptance on
 * asks for a default tax, and only once a tax is chosen fills in the provider and the own id. The
 * built page is kept so onResume can show it again, and onFinishEvent holds the scenario open
 * while acceptance is on without a required own id.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoContourType;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.utils.EmailUtils;
import ru.vallera.viki.core.ForbiddenStateChecker;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.settings.edo.EdoSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.GetEdoOwnIdScenario;
import ru.vallera.viki.core.scenarios.settings.edo.SelectEdoProviderScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RutokenSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderParams;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;

/**
 * isAvailableNow adds a further rule: an active market connector makes the scenario unavailable
 * before the forbidden-state checker is consulted.
 */
@ForbiddenStates(ForbiddenState.EDO_UNSUPPORTED)
public class EdoSettingsScenarioImpl implements EdoSettingsScenario {

	private EdoSettings edoSettings;
	private CashSettings cashSettings;
	private EdoModule edoModule;
	private FiscalPrinter fp;
	private KonturMarketConnector konturMarket;

	@UI private SettingsPlaceManager settingsManager;
	@UI private DialogManager dialogManager;

	@Use private SelectEdoProviderScenario selectEdoProvider;
	@Use private MakeOrderScenario makeOrderScenario;
	@Use private RutokenSettingsScenario rutokenSettings;
	@Use private GetEdoOwnIdScenario getEdoOwnIdScenario;
	@Use private SelectTaxScenario selectTaxScenario;

	/**
	 * Created by createPage and changed later by changeEdoAcceptance, updateOwnId and
	 * selectEdoProvider, which therefore rely on createPage having run.
	 */
	private RunnableSettingsItem edoProviderId;
	private RunnableSettingsItem changeEdoProvider;

	private SettingsPageEntity page;

	private ToggleSettingsItem useAcceptance;
	private RunnableSettingsItem defaultTax;
	/**
	 * Starts false and is refreshed by updateOwnId; together with the acceptance toggle it
	 * controls whether the own-id item is visible.
	 */
	private final VikiBooleanProperty requireOwnId = VikiBooleanProperty.of(false);
	private VikiBooleanProperty debug;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.MarkedGoods.Acceptance");
	}

	@Override
	public String getDescription() {
		return ForbiddenStateChecker.isAvailable(5).getDescription();
	}

	@Override
	public void init() {
		edoSettings = SettingsManager.getSettings(EdoSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, bean -> edoModule = bean);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fp = bean);
		VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, bean -> konturMarket = bean);
	}

	@Override
	public void executeSynced() {
		// With an inactive license, page stays null, so onResume and onFinishEvent skip their page
		// handling.
		if (!fp.getLicenseState(5).isActive()) {
			makeOrderScenario.runWith(new MakeOrderParams(V.L("OrderCreation.Dialog.EDO.Help"), "Дримкас_Учет"));
			completeScenario();
			return;
		}

		// debug must be set before createPage, because the production toggle binds to it; it is
		// re-read on each run.
		this.debug = VikiBooleanProperty.of(DebugUtils.hasDebugFlag());
		this.page = createPage();

		settingsManager.showSettingPage(page);
	}

	@Override
	public ForbiddenStateResult isAvailableNow() {
		return konturMarket.isActive() ? ForbiddenStateResult.notAvailable(V.L("Settings.KonturMarket.Forbidden")) :
				ForbiddenStateChecker.isAvailable(this);
	}

	/**
	 * The selection writes the chosen tax into EDO settings through the callback. A chosen tax
	 * updates the item description and returns true. Cancelling sets the acceptance toggle off and
	 * returns false, including when the tax item is tapped while acceptance is already on.
	 */
	private boolean changeDefaultTax(Tax tax) {
		Tax selectedTax = selectTaxScenario.runWith(new SelectTaxScenarioParameter(
				tax,
				V.L("Settings.Egais.DefaultTax.Header"),
				edoSettings::setDefaultTax
		)).orElse(null);
		if (selectedTax != null) {
			defaultTax.setDescription(selectedTax.getDescription());
			return true;
		} else {
			useAcceptance.set(false);
			return false;
		}
	}

	private SettingsPageEntity createPage() {
		// A user toggle calls changeEdoAcceptance with requestTax true, so enabling acceptance
		// from the page asks for a tax first.
		useAcceptance = new ToggleSettingsItem(V.L("Settings.EDO.UseMarkedAcceptance"),
				value -> changeEdoAcceptance(value, true),
				edoSettings.isUseEdoAcceptance());

		defaultTax = new RunnableSettingsItem(V.L("Settings.Egais.DefaultTax"),
				edoSettings.getDefaultTax().getDescription(),
				() -> changeDefaultTax(edoSettings.getDefaultTax())
		);
		// The dependent items below bind their visibility to the acceptance toggle's change
		// property, and some also to debug or requireOwnId.
		defaultTax.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem checkMarkCode = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.CheckMarkCode"),
				edoSettings::setCheckMarkCodeOnAccept,
				edoSettings.isCheckMarkCodeOnAccept());
		checkMarkCode.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem skipCheckOldMarkCode = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.SkipCheckOldMarkCode"),
				edoSettings::setSkipCheckOldMarkCode,
				edoSettings.isSkipCheckOldMarkCode());
		skipCheckOldMarkCode.visibleProperty().bind(useAcceptance.onChangeProperty());

		changeEdoProvider = new RunnableSettingsItem();
		changeEdoProvider.setTitle(V.L("Settings.MarkedGoods.EdoProvider"));
		changeEdoProvider.visibleProperty().bind(useAcceptance.onChangeProperty());

		ToggleSettingsItem useProduction = new ToggleSettingsItem(V.L("Settings.MarkedGoods.UseProduction"),
				this::changeTaxcomType,
				edoSettings.getContourType().isProduction());
		useProduction.visibleProperty().bind(debug.and(useAcceptance.onChangeProperty()));

		// Created with no description or action; updateOwnId fills both once the provider's own-id
		// requirement is known.
		edoProviderId = new RunnableSettingsItem(V.L("Settings.MarkedGoods.EdoProviderId"), null, null);
		edoProviderId.visibleProperty().bind(requireOwnId.and(useAcceptance.onChangeProperty()));

		// When acceptance is already stored as on, the provider and own id are filled without
		// asking for a tax again. When it is off, changeEdoProvider stays without description or
		// action until acceptance is turned on.
		if (useAcceptance.get()) {
			changeEdoAcceptance(true, false);
		}

		return new SettingsPageEntity(
				useAcceptance,
				defaultTax,
				changeEdoProvider,
				useProduction,
				checkMarkCode,
				skipCheckOldMarkCode,
				edoProviderId);
	}

	/**
	 * When no own id is needed, the item's description and action are left unchanged and
	 * requireOwnId keeps it hidden. With an id, tapping offers to email it; without one, tapping
	 * opens the token settings scenario.
	 */
	private void updateOwnId() {
		requireOwnId.set(edoModule.requiredOwnId());
		if (!requireOwnId.get()) {
			return;
		}

		String ownId = getOwnId();
		if (ownId != null) {
			edoProviderId.setDescription(ownId);
			edoProviderId.setOnAction(() -> sendByEmail(ownId, edoModule.getPlugin().getReadableName()));
		} else {
			edoProviderId.setDescription("Не получен");
			edoProviderId.setOnAction(rutokenSettings::run);
		}
	}

	private String getOwnId() {
		// Returns null when the scenario yields no id; callers treat null as not obtained.
		return getEdoOwnIdScenario.run().orElse(null);
	}

	/**
	 * The message body combines the shop organization, INN, provider name and own id, and
	 * EmailUtils.validate is passed as the address validator.
	 */
	private void sendByEmail(String ownId, String provider) {
		InputDialogEntity content = DialogsSettings
				.getBaseSettingsDialogWithCustomizeAction(
						V.L("Edo.Acceptance.Email.Address"),
						null,
						"",
						V.L("Common.Buttons.Send"),
						new KeyboardAccumulator(email -> sendEmail(V.L("Settings.MarkedGoods.EdoProviderId"), V.L("Edo.Acceptance.Request", cashSettings.getShopOrganization(), cashSettings.getShopINN(), provider, ownId), email)),
						EmailUtils::validate,
						dialogManager::closeDialog);

		dialogManager.showInputDialog(content, ShowKeyboardTask.stringTask(KeyboardLayout.ENG));
	}

	/**
	 * On failure an error dialog is shown, and confirming it completes the whole scenario.
	 */
	private void sendEmail(String subject, String text, String email) {
		try {
			dialogManager.showSpinner(V.L("Edo.Acceptance.Email.Title"));
			EmailUtils.sendEmail(subject, text, email);
			dialogManager.hideSpinner();
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Edo.Acceptance.Email.Error"), e.getMessage(), this::completeScenario));
		}
	}

	private void changeTaxcomType(boolean useProduction) {
		edoSettings.setContourType(useProduction ? EdoContourType.PRODUCTION : EdoContourType.TEST);
	}

	/**
	 * Saves the flag and refreshes the header first, so turning acceptance off does only that.
	 * With requestTax true, the provider item and own id are filled only after a tax is chosen;
	 * with false, used while building the page, no tax is asked.
	 */
	private void changeEdoAcceptance(boolean value, boolean requestTax) {
		edoSettings.setUseEdoAcceptance(value);
		updateHead();
		if (value) {
			if (requestTax) {
				if (changeDefaultTax(edoSettings.getDefaultTax())) {
					changeEdoProvider.setDescription(edoSettings.getEdoProvider().getReadableName());
					changeEdoProvider.setOnAction(this::selectEdoProvider);
					updateOwnId();
				}
			} else {
				changeEdoProvider.setDescription(edoSettings.getEdoProvider().getReadableName());
				changeEdoProvider.setOnAction(this::selectEdoProvider);
				updateOwnId();
			}
		}

	}

	private void selectEdoProvider() {
		// An empty result changes nothing; a new provider updates the description and rechecks the
		// own id, which can change the own-id item's visibility.
		selectEdoProvider.run().ifPresent(newEdoProvider -> {
			changeEdoProvider.setDescription(newEdoProvider.getReadableName());
			updateOwnId();
		});
	}

	@Override
	public void onResume() {
		// page is null until executeSynced has built it, e.g. when the license check completed the
		// scenario, and then nothing is shown again.
		if (page != null) {
			updateHead();
			settingsManager.showSettingPage(page);
		}
	}

	@Override
	public void onFinishEvent() {
		// acceptance cannot stay enabled without an own id when the provider requires one
		if (page == null || !edoSettings.isUseEdoAcceptance() || !edoModule.requiredOwnId() || getOwnId() != null) {
			EdoSettingsScenario.super.onFinishEvent();
		} else {
			// The scenario does not finish here; the acceptance toggle is switched off instead.
			useAcceptance.set(false);
		}
	}
}
