/*
 * Settings page for the local CRPT module: an on/off toggle, login, password, host with a box
 * search, port, and the module's version and status. Turning the toggle off stops the daemon at
 * once. Finishing the page starts the daemon only when the module reports ready; otherwise it goes
 * through `onRefresh`. `onRefresh` validates the module with the CRPT short token under an
 * interruptible spinner, then starts the daemon and rebuilds the page. On errors it offers to
 * disable the module or retry. `disableLocalCRPTModule` resets the setting, the daemon and the
 * toggle together. The built page is kept so `onResume` can show it again.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.scenarios.settings.edo.LocalCRPTDatabaseSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RutokenSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.viki_box.SearchVikiBoxScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PasswordSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.CRPTLocalDaemon;
import ru.cynelin.localcrpt.CRPTLocalModule;
import ru.cynelin.localcrpt.CRPTLocalModuleInfo;
import ru.cynelin.localcrpt.exception.ConfiguredLocalCRPTDatabaseException;
import ru.cynelin.localcrpt.exception.ShortTokenAbsentException;
import ru.cynelin.start.server.crpt.settings.CRPTLocalModuleSettings;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.localcrpt.CRPTLocalStatuses;
import ru.cynelin.utils.validators.IpValidator;

public class LocalCRPTDatabaseSettingsScenarioImpl implements LocalCRPTDatabaseSettingsScenario, RefreshListener {

	private final Logger log = LoggerFactory.getLogger(getClass());

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private RutokenSettingsScenario rutokenSettingsScenario;
	@Use
	private SearchVikiBoxScenario searchVikiBox;

	/**
	 * Both settings objects are fetched when the instance is constructed, not in `init`.
	 */
	private final CRPTLocalModuleSettings crptLocalModuleSettings = SettingsManager.getSettings(CRPTLocalModuleSettings.class);
	private final CRPTSettings crptSettings = SettingsManager.getSettings(CRPTSettings.class);

	private CRPTLocalModule crptLocalModule;
	/**
	 * Built in `executeSynced` and shown again by `onResume`.
	 */
	private SettingsPageEntity page;

	private CRPTLocalDaemon crptLocalDaemon;

	/**
	 * The host, port and toggle items are kept as fields so the search result, the host error
	 * handler and `disableLocalCRPTModule` can update them.
	 */
	private EditableSettingsItem crptHost;
	private NetworkPortSettingsItem crptPort;
	private ToggleSettingsItem useLocal;

	@Override
	public void init() {
		// The daemon and module are assigned by callbacks once available.
		DaemonManager.getWhenAvailable(CRPTLocalDaemon.class, it -> crptLocalDaemon = it);
		VikiBundleManager.getBeanWhenAvailable(CRPTLocalModule.class, obj -> crptLocalModule = obj);
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// The refresh tool is offered only while the local module is enabled.
		return crptLocalModuleSettings.useLocalCRPTModule() ? Collections.singletonList(HeaderTools.REFRESH) : Collections.emptyList();
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.CRPTLocalModule");
	}

	/**
	 * Toggle callback. Disabling stops the daemon immediately, but enabling does not start it;
	 * that happens in `onFinishEvent` or `onRefresh`. `updateHead` refreshes the header so the
	 * refresh tool follows the new value.
	 */
	private void setUseLocalCRPTModule(boolean use) {
		crptLocalModuleSettings.setUseLocalCRPTModule(use);
		if (!use) {
			crptLocalDaemon.forceStop();
		}
		updateHead();
	}

	@Override
	public void executeSynced() {
		// The toggle's change property drives the visibility of the settings and state groups
		// built below.
		useLocal = new ToggleSettingsItem(V.L("Settings.UseCRPTLocalModule"), this::setUseLocalCRPTModule, crptLocalModuleSettings.useLocalCRPTModule());
		BaseSettingsItem<?> authData = new SettingsGroupItem(V.L("Settings.CRPTLocalModuleSettings"),
			new EditableSettingsItem(V.L("Settings.Kabinet.Login"), crptLocalModuleSettings.getLogin(), crptLocalModuleSettings::setLogin)
				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG)),
			new PasswordSettingsItem(V.L("Settings.Kabinet.Password"), crptLocalModuleSettings.getPassword(), crptLocalModuleSettings::setPassword)
				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG)),
			new SettingsGroupItem(
				crptHost = new EditableSettingsItem(V.L("Settings.CRPTLocalModuleIp"), crptLocalModuleSettings.getServerHost(), this::setServerHost)
					.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD, '.'))
					.setConfirmEntityKiller(false)
					.setAdditionalStyle("-flex-grow-true"),
				new RunnableSettingsItem("", () -> searchVikiBox
					.runWith(crptLocalModuleSettings.getServerHost())
					.ifPresent(info -> {
						// A found box overwrites the port, then the host. The search starts from
						// the currently saved host.
						crptPort.set(info.getCrptPort().toString());
						crptHost.set(info.getHost());
					}))
					.setSkin(UISkins.SETTINGS_SEARCH)
					.setAdditionalStyle("-flex-grow-false")
			).setAdditionalStyle("-column -hide-border"),
			crptPort = new NetworkPortSettingsItem(V.L("Settings.CRPTLocalModulePort"), String.valueOf(crptLocalModuleSettings.getLocalCRPTModulePort()), crptLocalModuleSettings::setLocalCRPTModulePort));
		// Queried while building the page, behind a spinner when the module is enabled. On
		// failure, default info is shown.
		CRPTLocalModuleInfo localCRPTModuleInfo = getCrptLocalModuleInfo();
		BaseSettingsItem<?> moduleData = new SettingsGroupItem(V.L("Settings.CRPTLocalModuleState"),
			new BaseSettingsItem<>(V.L("Settings.CRPTLocalModuleVersion"), localCRPTModuleInfo.getVersion()).setSkin(UISkins.CLOUD_UPLOAD),
			new BaseSettingsItem<>(V.L("Settings.CRPTLocalModuleStatus"), localCRPTModuleInfo.getStatus().getStatus()).setSkin(UISkins.STATE_DATABASE))
			.setAdditionalStyle("-column");

		// Both groups follow the toggle, so they show and hide without rebuilding the page.
		moduleData.visibleProperty().bind(useLocal.onChangeProperty());
		authData.visibleProperty().bind(useLocal.onChangeProperty());

		settingsManager.showSettingPage(page = new SettingsPageEntity(useLocal, authData, moduleData));
	}

	private void setServerHost(String value) {
		try {
			dialogManager.showSpinner(V.L("Settings.UTM.CheckHostName"));
			// Only values the validator rejects go through name resolution. An exception there
			// skips saving the host below.
			if (!IpValidator.validateNotBlank(value)) {
				// resolving the name throws for an unknown host
				log.debug(V.L("Settings.CRPTLocalModuleIp") + " " + value + "(" + InetAddress.getByName(value) + ")");
			}
			crptLocalModuleSettings.setServerHost(value);
			dialogManager.closeDialog();
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"),
				V.L("Settings.CRPTLocalModuleIp.HostException", value),
				() -> {
					// Restores the saved host in the item and runs the item's action again so
					// another value can be entered.
					crptHost.setDescription(crptLocalModuleSettings.getServerHost());
					crptHost.getOnAction().run();
				}));
		}
	}

	@NotNull
	private CRPTLocalModuleInfo getCrptLocalModuleInfo() {
		// Starts from default info, which is returned when the module is disabled or the query
		// throws. Query exceptions are discarded, and the spinner is hidden in `finally` even when
		// it was never shown.
		CRPTLocalModuleInfo localCRPTModuleInfo = new CRPTLocalModuleInfo();
		try {
			if (crptLocalModuleSettings.useLocalCRPTModule()) {
				dialogManager.showSpinner(V.L("Common.WaitPlease"));
				localCRPTModuleInfo = crptLocalModule.getLocalCRPTModuleInfo();
			}
		} catch (Exception ignored) {
		} finally {
			dialogManager.hideSpinner();
		}
		return localCRPTModuleInfo;
	}

	@Override
	public void onResume() {
		// Reshows the page built by the last `executeSynced` rather than building a new one.
		LocalCRPTDatabaseSettingsScenario.super.onResume();
		settingsManager.showSettingPage(page);
	}

	@Override
	public void onFinishEvent() {
		if (!crptLocalModuleSettings.useLocalCRPTModule()) {
			completeScenarioVoidResult();
		} else if (getCrptLocalModuleInfo().getStatus() != CRPTLocalStatuses.ready) {
			onRefresh();
		} else {
			crptLocalDaemon.forceStart();
			completeScenarioVoidResult();
		}
	}

	@Override
	public void onRefresh() {
		try {
			if (crptLocalModuleSettings.useLocalCRPTModule()) {
				// A fresh flag for each refresh. The Interrupt button sets it, and validation
				// polls it through the predicate passed below.
				AtomicBoolean interrupted = new AtomicBoolean();

				SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.CRPTLocalModuleSpinner")));
				spinner.setBreakAction(new DialogServerAction(() -> interrupted.set(true), V.L("Common.Buttons.Interrupt")));
				dialogManager.showSpinner(spinner);
				crptLocalModule.validateLocalCRPTModuleState(crptSettings.getShortToken(), e -> interrupted.get());
				dialogManager.hideSpinner();
				// After validation passes, the daemon is started and the page rebuilt so the shown
				// version and status are current.
				crptLocalDaemon.forceStart();
				executeSynced();
			} else {
				crptLocalDaemon.forceStop();
			}
		} catch (CancellationException ignored) {
			// An interrupted validation turns the local module off.
			disableLocalCRPTModule();
		} catch (ConfiguredLocalCRPTDatabaseException e) {
			// The dialog offers to disable the module, or to rebuild the page and stay.
			dialogManager.showDialog(DialogsSettings.warnLocalCRPTModule(e.getMessage(), this::disableLocalCRPTModule,
				this::executeSynced));
		} catch (ShortTokenAbsentException e) {
			// A missing short token offers to disable the module or open the Rutoken settings.
			dialogManager.showDialog(DialogsSettings.warnLocalCRPTModule(V.L("Settings.CRPTLocalModuleTokenAbsentError"), this::disableLocalCRPTModule,
				rutokenSettingsScenario::run));
		} catch (Exception e) {
			// Any other failure leaves only the option to disable the module.
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.CRPTLocalModuleInitError"), e.getMessage(), this::disableLocalCRPTModule));
		}
	}

	/**
	 * Resets the saved setting, stops the daemon and switches the toggle off.
	 */
	private void disableLocalCRPTModule() {
		crptLocalModuleSettings.setUseLocalCRPTModule(false);
		crptLocalDaemon.forceStop();
		useLocal.set(false);
	}
}
