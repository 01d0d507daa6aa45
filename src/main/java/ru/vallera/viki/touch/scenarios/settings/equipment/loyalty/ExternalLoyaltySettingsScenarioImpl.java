/*
 * Builds the external loyalty settings page and keeps it in step with the server. The page has a
 * use-toggle, a provider item, an item summarising the active program, a gift-tax item and a
 * floating action button. init resolves the module beans through callbacks; executeSynced builds
 * the items from the module's current state and then calls refreshLoyaltyProgram. That method
 * queries the active program, creates a new fabAction and shows the page again in its finally
 * block. Toggling, picking a provider, starting or stopping a program and the header refresh all
 * end in that method, except turning the toggle off. The item fields and activeLoyaltyExists are
 * shared between these handlers.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.loyalty;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.loyalty.WelcomeSettings;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.equipment.loyalty.ExternalLoyaltySettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.loyalty.SelectExternalLoyaltyScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.loyalty.StartLoyaltyProgramScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLoyalty;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.ExternalLoyaltyPlugin;
import ru.cynelin.loyalty.domain.welcome.ActiveLoyaltyProgramResponse;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramData;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramMeta;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramType;
import ru.cynelin.loyalty.welcome.WelcomePlugin;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.erp.ErpConnectorModule;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.documents.welcome.WelcomeCredentialRequest;

public class ExternalLoyaltySettingsScenarioImpl implements ExternalLoyaltySettingsScenario {

	private ExternalLoyaltyModule loyalty;
	private ErpConnector erp;
	private HubServerBridge hub;
	private VikiUserService userService;

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private SelectExternalLoyaltyScenario selectExternalLoyalty;
	@Use
	private SelectTaxScenario selectTax;
	@Use
	private StartLoyaltyProgramScenario startLoyaltyProgramScenario;

	private RunnableSettingsItem selectProvider;
	private ToggleSettingsItem useExternalLoyalty;
	private RunnableSettingsItem giftTax;
	private DialogServerAction fabAction;
	private RunnableSettingsItem loyaltyData;

	/**
	 * Set true only when the server reports at least one active program; together with the toggle
	 * state it decides whether loyaltyData is visible.
	 */
	private final VikiBooleanProperty activeLoyaltyExists = VikiBooleanProperty.of(false);

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.ExternalLoyalty");
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// The refresh button is offered only while the module reports an active plugin.
		return loyalty.isActive() ? Collections.singletonList(HeaderTools.REFRESH) : Collections.emptyList();
	}

	@Override
	public void init() {
		// The beans arrive through callbacks, and executeSynced and every handler dereference
		// these fields, so the callbacks must have run before the page is opened.
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
		VikiBundleManager.getBeanWhenAvailable(ErpConnectorModule.class, it -> erp = it);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
	}

	@Override
	public void executeSynced() {
		// The toggle starts from the module's active state, and every change goes to setActive.
		this.useExternalLoyalty = new ToggleSettingsItem(V.L("Settings.ExternalLoyalty.Use"), this::setActive, loyalty.isActive());
		this.selectProvider = new RunnableSettingsItem(V.L("Settings.ExternalLoyalty.Provider"),
				Optional.ofNullable(loyalty.getPluginReadableName()).orElse("Не выбрана"),
				this::selectProvider);
		// The provider item is shown only while the toggle is on.
		this.selectProvider.visibleProperty().bind(this.useExternalLoyalty.onChangeProperty());

		// The title is left empty here; refreshLoyaltyProgram fills it with the program type once
		// a program is found.
		this.loyaltyData = new RunnableSettingsItem("", this::changeLoyaltyProgram);
		this.loyaltyData.visibleProperty().bind(this.useExternalLoyalty.onChangeProperty().and(activeLoyaltyExists));

		if (loyalty.isActive()) {
			this.selectProvider.setSkin(new IconSkin(loyalty.getPluginIcon(), null).setDimension(46, 46));
		}
		// The gift-tax item stays hidden until a refresh finds an active module that has a gift
		// program.
		this.giftTax = new RunnableSettingsItem(V.L("Settings.ExternalLoyalty.GiftTax"), loyalty.getGiftTax().getDescription(), this::changeGiftTax)
				.setVisible(false);

		// Warning dialogs on opening the page appear only for users holding the LOYALTY_PROGRAM
		// right.
		refreshLoyaltyProgram(loyalty.getPlugin(), userService.checkUserRight(VikiRight.LOYALTY_PROGRAM));
	}

	private void changeLoyaltyProgram() {
		startLoyaltyProgram(loyalty.getPlugin());
	}

	private void requestWelcomeCredential(Runnable onCancel) {
		try {
			// The flag is shared by the spinner's interrupt button, which sets it, and the ERP
			// cancel predicate, which reads it.
			AtomicBoolean interrupt = new AtomicBoolean();
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.ExternalLoyalty.RequestWelcomeToken")))
					.setBreakAction(new DialogServerAction(() -> interrupt.set(true), V.L("Common.Buttons.Interrupt")));

			dialogManager.showSpinner(spinner);

			// The ERP request stops once the user presses the interrupt button
			var credential = erp
					.processTasks(new WelcomeCredentialRequest(), erpConnector -> interrupt.get())
					.getData();
			// On success the ERP credential's email and refresh token are stored in the Welcome
			// settings.
			var settings = SettingsManager.getSettings(WelcomeSettings.class);
			settings.setUserEmail(credential.getEmail());
			settings.setRefreshToken(credential.getRefreshToken());

			dialogManager.hideSpinner();
		} catch (Exception e) {
			// An interrupt surfaces as an exception caused by CancellationException; the spinner
			// is closed and onCancel runs without any error dialog.
			if (e.getCause() instanceof CancellationException) {
				dialogManager.hideSpinner();
				onCancel.run();
				return;
			}
			// Any other failure offers cancel, which runs onCancel, or repeat, which calls this
			// method again with the same onCancel.
			dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(
					DialogImage.BAD,
					V.L("Dialogs.Error"),
					e.getMessage(),
					onCancel,
					() -> requestWelcomeCredential(onCancel)
			));
		}
	}

	private void changeGiftTax() {
		// The chosen tax is saved in the module and copied into the item's description.
		selectTax.runWith(new SelectTaxScenarioParameter(loyalty.getGiftTax(), V.L("Settings.ExternalLoyalty.GiftTax"), tax -> {
			loyalty.setGiftTax(tax);
			giftTax.setDescription(tax.getDescription());
		}));
	}

	private void selectProvider() {
		// The item is refreshed only when the selection scenario returns a plugin.
		selectExternalLoyalty.runWith(loyalty.getPlugin())
				.ifPresent(this::refreshItem);
	}

	private void setActive(boolean use) {
		if (use) {
			// Turning the toggle on requires a provider choice; without one the toggle is switched
			// back off.
			var selected = selectExternalLoyalty.runWith(loyalty.getPlugin()).orElse(null);
			if (selected != null) {
				refreshItem(selected);
			} else {
				useExternalLoyalty.set(false);
			}
		} else {
			// Turning the toggle off clears the plugin and rebuilds the page directly, without
			// loyaltyData and without a server refresh. fabAction here is the one left by the last
			// refresh.
			loyalty.setPlugin(null);
			fabAction.setVisible(false);
			giftTax.setVisible(false);
			settingsManager.showSettingPage(new SettingsPageEntity(
					useExternalLoyalty,
					selectProvider,
					giftTax).setFabAction(fabAction));
		}
		// The header tools depend on loyalty.isActive(), so they are rebuilt after every change.
		updateHead();
	}

	private void refreshItem(ExternalLoyaltyPlugin plugin) {
		selectProvider.setDescription(plugin.getReadableName());
		selectProvider.setSkin(new IconSkin(plugin.getIcon(), null).setDimension(46, 46));
		giftTax.setVisible(loyalty.isActive() && loyalty.hasGiftProgram());

		// A Welcome plugin on an ERP-registered till whose hub is not registered first needs a
		// credential; cancelling that request turns the toggle off.
		if (plugin instanceof WelcomePlugin && erp.isRegistered() && hub.isNotRegistered()) {
			requestWelcomeCredential(() -> useExternalLoyalty.set(false));
		}

		// A provider picked by the user always refreshes with warnings shown.
		refreshLoyaltyProgram(plugin, true);
	}

	@SuppressWarnings("ThrowableNotThrown")
	private void refreshLoyaltyProgram(ExternalLoyaltyPlugin plugin, boolean showWarning){
		final boolean hasRight = userService.checkUserRight(VikiRight.LOYALTY_PROGRAM);
		try {
			// A new hidden fabAction is created on every call, so the finally block has one to
			// show even after an early return.
			fabAction = new DialogServerAction(new DialogActionInfo()).setVisible(false);
			// This return still runs the finally block, so the page is shown without querying the
			// server.
			if (plugin == null || !useExternalLoyalty.get()) {
				return;
			}

			dialogManager.showSpinner(V.L("Purchase.ExternalLoyalty.Wait", loyalty.getPluginReadableName()));

			giftTax.setVisible(loyalty.isActive() && loyalty.hasGiftProgram());

			ActiveLoyaltyProgramResponse activeLoyalty = loyalty.getActiveLoyalty();
			dialogManager.hideSpinner();

			// A null response means no program: loyaltyData is hidden and the FAB stays invisible.
			if (activeLoyalty == null) {
				this.activeLoyaltyExists.set(false);
				return;
			}
			this.activeLoyaltyExists.set(activeLoyalty.getTotal() > 0);
			fabAction.setVisible(true);
			// With no program, the FAB starts one; it is disabled and its hint reads "access
			// denied" when the user lacks the right.
			if (activeLoyalty.getTotal() < 1) {
				fabAction.setOnAction(() -> startLoyaltyProgram(plugin));
				fabAction.setEnabled(hasRight);
				fabAction.getInfo()
						.setText(hasRight ? V.L("Settings.ExternalLoyalty.Add.Hint", ExtendedIconType.PLUS_CIRCLE.getChar())
								: V.L("Settings.ExternalLoyalty.AccessDenied"))
						.setSkin(UISkins.PLUS_BUTTON);

				// The provider item gets a second line saying there is no active program, and an
				// alert skin.
				selectProvider.setDescription(plugin.getReadableName() + "\n" + V.L("Purchase.ExternalLoyalty.NoActiveLoyaltyProgram"));
				selectProvider.setSkin(UISkins.ALERT);

				// The dialog text depends on whether the hub is registered; the start action is
				// passed only if the user has the right.
				if (showWarning) {
					dialogManager.showDialog(DialogsLoyalty.warnNoActiveLoyalty(
							loyalty.getPluginImage(),
							hub.isNotRegistered()
									? V.L("Purchase.ExternalLoyalty.NoActiveLoyaltyProgram.Description.1C")
									: V.L("Purchase.ExternalLoyalty.NoActiveLoyaltyProgram.Description.Kabinet"),
							hasRight ? fabAction.getOnAction() : null));
				}
			} else {
				// Only the first program in the response is described and offered for deletion.
				LoyaltyProgramData data = activeLoyalty.getData().get(0);
				fabAction.setOnAction(() -> deleteLoyaltyProgram(plugin, data));

				fabAction.setEnabled(hasRight);
				fabAction.getInfo()
						.setText(hasRight ? V.L("Settings.ExternalLoyalty.Remove.Hint", ExtendedIconType.DELETE_CIRCLE.getChar())
								: V.L("Settings.ExternalLoyalty.AccessDenied"))
				.setSkin(UISkins.TRASH_BUTTON);

				// The plain icon skin replaces any alert skin left by an earlier failed or empty
				// refresh.
				selectProvider.setSkin(new IconSkin(plugin.getIcon(), null).setDimension(46, 46));
				selectProvider.setDescription(plugin.getReadableName());

				StringBuilder description = new StringBuilder();
				LoyaltyProgramMeta meta = data.getMeta();
				// Bonus programs get three lines: income rate, outgoing rate and maximum
				// percentage. Other types get one line per threshold, e.g. value 1000 and discount
				// 5 give "- …: 1000 ₽ - …: 5 %".
				if (data.getType() == LoyaltyProgramType.Bonuses) {
					description
							.append("- ").append(V.L("Purchase.ExternalLoyalty.IncomeBonusForRubble", BigDecimalConverter.toString(meta.getIncomeBonusForRubble()))).append("\n")
							.append("- ").append(V.L("Purchase.ExternalLoyalty.OutgoingBonusForRubble", BigDecimalConverter.toString(meta.getOutgoingBonusForRubble()))).append("\n")
							.append("- ").append(V.L("Purchase.ExternalLoyalty.MaxOutgoingPercentage")).append(": ").append(BigDecimalConverter.toString(meta.getMaxOutgoingPercentage())).append(" %").append("\n");
				} else {
					meta.getThresholds().forEach(t ->
						description
								.append("- ").append(V.L("Purchase.ExternalLoyalty.AccumulationsTotal")).append(": ").append(t.getValue()).append(" ₽").append(" - ")
								.append(V.L("Purchase.ExternalLoyalty.Discount")).append(": ").append(t.getDiscount()).append(" %").append("\n")
					);
				}
				// The last line covers receipt rounding: 0 means off and any other value means on.
				description.append("- ").append(meta.getReceiptRound() == 0 ?  V.L("Purchase.ExternalLoyalty.ReceiptRound.Off") : V.L("Purchase.ExternalLoyalty.ReceiptRound.On"));

				loyaltyData.setTitle(data.getType().getDescription());
				loyaltyData.setDescription(description.toString());
			}
		} catch (Exception e) {
			// Any failure during the query marks no program and puts an error line and alert skin
			// on the provider item.
			this.activeLoyaltyExists.set(false);
			selectProvider.setDescription(plugin.getReadableName() + "\n" + V.L("Purchase.ExternalLoyalty.NoActiveLoyaltyProgram.Error"));
			selectProvider.setSkin(UISkins.ALERT);

			// With warnings on, an error dialog offers a retry that also shows warnings; otherwise
			// only the spinner is closed.
			if (showWarning) {
				dialogManager.showDialog(
						DialogsLoyalty.getErrorCancelOrRepeat(
								loyalty.getPluginImage(),
								V.L("Purchase.ExternalLoyalty.NoActiveLoyaltyProgram.Error"),
								e.getMessage(),
								() -> {},
								() -> refreshLoyaltyProgram(plugin, true)
						)
				);
			} else {
				dialogManager.hideSpinner();
			}
		} finally {
			// The page is always rebuilt from the current items. Its header text is the FAB hint,
			// and the whole page is enabled only for users with the right.
			settingsManager.showSettingPage(new SettingsPageEntity(
					new SettingsPageInfo(fabAction.getInfo().getText()),
					useExternalLoyalty,
					selectProvider,
					loyaltyData,
					giftTax
			).setFabAction(fabAction).setEnabled(hasRight));
			updateHead();
		}
	}

	private void deleteLoyaltyProgram(ExternalLoyaltyPlugin plugin, LoyaltyProgramData data) {
		// Deletion runs only after the user confirms, and uses the program's id.
		dialogManager.showDialog(DialogsLoyalty.confirmStopLoyaltyProgram(plugin.getImage(), plugin.getActionName(), () -> doDeleteLoyaltyProgram(plugin, data.getId())));
	}

	private void doDeleteLoyaltyProgram(ExternalLoyaltyPlugin plugin, String programId) {
		try {
			dialogManager.showSpinner(V.L("Purchase.ExternalLoyalty.Deleting"));
			// A successful stop refreshes without warnings, so the FAB switches to starting a
			// program.
			loyalty.stopLoyaltyProgram(programId);
			dialogManager.hideSpinner();
			refreshLoyaltyProgram(plugin, false);
		} catch (Exception e) {
			// The repeat action retries the stop with the same program id.
			dialogManager.showDialog(
					DialogsLoyalty.getErrorCancelOrRepeat(
							plugin.getImage(),
							V.L("Purchase.ExternalLoyalty", loyalty.getPluginReadableName()),
							e.getMessage(),
							() -> {},
							() -> doDeleteLoyaltyProgram(plugin, programId)
					)
			);
		}
	}

	private void startLoyaltyProgram(ExternalLoyaltyPlugin plugin) {
		// The page is refreshed only when the start scenario returns true; an empty result changes
		// nothing.
		if (startLoyaltyProgramScenario.run().orElse(false)) {
			refreshLoyaltyProgram(plugin, false);
		}
	}

	@Override
	public void onRefresh() {
		// The header refresh re-queries the server with warnings shown.
		refreshLoyaltyProgram(loyalty.getPlugin(), true);
	}
}
