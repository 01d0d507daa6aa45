/*
 * Builds the recovery-mode settings page for a startup problem: a failure item describing the
 * problem, then actions that depend on the problem type, then a group of extra actions.
 * onActivateMode stores the problem and clears the cached instruction before building the page.
 * Both onActivateMode and onResume rebuild the whole item list and hand it to recoveryPlace. Each
 * item carries a callback into an injected scenario, so nothing runs until the user taps it.
 */
package ru.vallera.viki.touch.scenarios.recovery;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownRecoveryScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.recovery.RecoveryMode;
import ru.vallera.viki.core.scenarios.recovery.RestoreDBScenario;
import ru.vallera.viki.core.scenarios.settings.network.EthernetNetworkSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.update.UpdateSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiSettingsScenario;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.recovery.RecoveryPlace;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.network.CheckUpdateDaemon;
import ru.cynelin.start.services.db.DatabaseSettings;
import ru.cynelin.start.services.db.init.DatabaseCreator;
import ru.cynelin.start.services.mission_control.StartProblem;
import ru.cynelin.start.services.mission_control.StartProblemType;
import ru.cynelin.utils.PathUtils;

public class RecoveryModeImpl implements RecoveryMode {
	/**
	 * Set by onActivateMode and read by every item builder, so refreshPage needs an activation
	 * first.
	 */
	private StartProblem problem;
	/**
	 * Instruction text cached for the install buttons; it is reset to null on each activation, so
	 * the first click afterwards fetches it again.
	 */
	private String instruction;

	@Use
	private EthernetNetworkSettingsScenario networkSettings;
	@Use
	private WiFiSettingsScenario wifiSettings;
	@Use
	private UpdateSettingsScenario updateSettingsScenario;
	@Use
	private RestoreDBScenario restoreDBScenario;
	@Use
	private ShutdownRecoveryScenario shutDownRecoveryScenario;
	@Use
	private SaveLogScenario saveLogScenario;
	@Use
	private ShutdownScenario shutdown;
	@UI
	private RecoveryPlace recoveryPlace;
	@UI
	private DialogManager dialogManager;

	/**
	 * Created in init and shared by the startup-timeout item, which reads the current value and
	 * writes back the new one.
	 */
	private DatabaseSettings dbSettings;

	@Override
	public String getHeaderTitle() {
		return V.L("RecoveryMode.Title");
	}

	@Override
	public void init() {
		dbSettings = new DatabaseSettings();
	}

	@Override
	public void onActivateMode(StartProblem problem) {
		// The completion message is set through a callback, so it applies whenever the update
		// daemon becomes available, even after this method returns.
		DaemonManager.getWhenAvailable(CheckUpdateDaemon.class,
			d -> d.setCompleteMessage(V.L("Status.Recovery.DownloadComplete"))
		);
		this.problem = problem;
		this.instruction = null;
		// Only this problem type marks the start as successful; the other types leave the start
		// state unchanged here.
		if (this.problem.getType() == StartProblemType.JVM_NEED_UPDATE) {
			StartSystemInfo.setSuccessfulStart();
		}
		refreshPage();
	}

	public void refreshPage() {
		SettingsPageEntity settingsPageEntity = new SettingsPageEntity(collectItems());
		recoveryPlace.showSettingPage(settingsPageEntity);
	}

	private List<? extends BaseSettingsItem<?>> collectItems() {
		// The order is fixed: the problem item first, then the type-specific actions, then the
		// extra group last.
		ArrayList<BaseSettingsItem<?>> groups = new ArrayList<>();
		groups.add(initDetectedProblem());
		groups.addAll(initPossibleActions());
		groups.add(initExtraActions());
		return groups;
	}

	private BaseSettingsItem<?> initDetectedProblem() {
		BaseSettingsItem<?> item = new BaseSettingsItem<>(problem.getTitle(), problem.getDescription());
		item.setSkin(UISkins.FAIL);
		return item;
	}

	private Collection<? extends BaseSettingsItem<?>> initPossibleActions() {
		List<BaseSettingsItem<?>> result = new ArrayList<>();
		// A problem type with no case here adds nothing, so the page shows only the problem item
		// and the extra group.
		switch (problem.getType()) {
			case POSTGRES_NOT_FOUND:
				result.add(new RunnableSettingsItem(V.L("RecoveryMode.InstallPostgres"), () -> {
					// The instruction is fetched on the first click and reused on later clicks
					// until the mode is activated again.
					if (instruction == null) {
						instruction = StartSystemInfo.getPostgresInstruction();
					}
					dialogManager.showMessage("", null, instruction);
				}));
				break;
			case DB_VERSION_GRATER_THAN_CASH:
				result.add(new RunnableSettingsItem(V.L("Settings.RemoteUpdate.UpdateCash"), updateSettingsScenario::run));
				result.add(new RunnableSettingsItem(V.L("RecoveryMode.RecreateDatabase"), () -> restoreDBScenario.runWith(null)));
				break;
			case DB_NOT_STARTED:
				// Both items are added inside one try block. If the first throws, neither is
				// added; if the second throws, the first stays. In either case only the stack
				// trace is printed.
				try {
					result.add(new RunnableSettingsItem(
						Files.exists(DatabaseCreator.DB_BACKUP_FILE_PATH) ? V.L("RecoveryMode.RestoreDatabase") : V.L("RecoveryMode.RecreateDatabase"),
						() -> restoreDBScenario.runWith(DatabaseCreator.DB_BACKUP_FILE_PATH)
					));
					// Input is limited to the range 1000 to Integer.MAX_VALUE and parsed with
					// parseInt, so entering "30000" calls setStartupTimeout(30000).
					result.add(new MinMaxNumberSettingsItem(V.L("RecoveryMode.RestoreDatabase.ChangeTimeout"),
						String.valueOf(dbSettings.getStartupTimeout()), 1000, Integer.MAX_VALUE, s -> dbSettings.setStartupTimeout(Integer.parseInt(s))
					));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case JVM_NEED_UPDATE:
				// This case uses the same instruction cache as the Postgres button. That works
				// because a single activation has one problem type and clears the cache.
				result.add(new RunnableSettingsItem(V.L("Settings.RemoteUpdate.UpdateJVM"), () -> {
					if (instruction == null) {
						instruction = StartSystemInfo.getJVMInstruction();
					}
					dialogManager.showMessage("", null, instruction);
				}));
				break;
		}
		return result;
	}

	private SettingsGroupItem initExtraActions() {
		List<BaseSettingsItem<?>> items = new ArrayList<>();
		// The Wi-Fi and Ethernet items are left out on Windows devices.
		if (!DeviceInfo.getInfo().isWindows()) {
			items.add(new RunnableSettingsItem(V.L("Settings.WiFi.Set"), wifiSettings::run));
			items.add(new RunnableSettingsItem(V.L("Settings.Ethernet.Set"), networkSettings::run));
		}
		if (problem.getType().isPostgresProblem()) {
			// The disk-clearing action is offered only when the problem type reports itself as a
			// Postgres problem.
			items.add(new RunnableSettingsItem(V.L("Settings.ClearHDD"), this::clearHDD));
		}
		items.add(new RunnableSettingsItem(V.L("Log.SaveDebugLog"), saveLogScenario::run));
		items.add(new RunnableSettingsItem(V.L("Menu.SwitchOff.Recovery"), shutDownRecoveryScenario::run));

		return new SettingsGroupItem(V.L("RecoveryMode.Additional"), items);
	}

	private void clearHDD() {
		dialogManager.showSpinner(V.L("Common.WaitPlease"));
		// Clearing runs on the current working directory while the spinner is shown, then the
		// application restarts with the RECOVERY_MODE reason.
		PathUtils.clearHDD(Paths.get("."));
		shutdown.restartNow(ExitReason.RECOVERY_MODE);
	}

	@Override
	public void onResume() {
		updateHead();
		// Rebuilding re-runs the checks, so for example the database button label switches after a
		// backup file appears.
		refreshPage();
	}

}
