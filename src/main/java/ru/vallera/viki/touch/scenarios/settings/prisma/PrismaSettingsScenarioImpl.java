/*
 * Opens the Prisma settings page and, on finishing, decides whether a restart is needed.
 * executeSynced creates a fresh PrismaSettingsModel each time. Both onFinishEvent and beforeIdle
 * read that model, so they depend on executeSynced having run first. When something changed,
 * finishing offers a soft restart, and the other choice, or going idle, marks the header with a
 * need-restart status.
 */
package ru.vallera.viki.touch.scenarios.settings.prisma;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.prisma.PrismaSettingsScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.InfoStatusItem;

public class PrismaSettingsScenarioImpl implements PrismaSettingsScenario, CommonSettingsScenario {

	private PrismaSettingsModel prismaSettingsModel;

	@Use
	private ShutdownScenario shutdown;

	@UI
	private DialogManager dialogManager;

	@UI
	private SettingsPlaceManager settingsManager;

	@UI
	private StatusManager statusManager;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Prisma");
	}

	@Override
	public void executeSynced() {
		prismaSettingsModel = new PrismaSettingsModel();
		settingsManager.showSettingPage(prismaSettingsModel.getSettingsPage());
	}

	@Override
	public void onFinishEvent() {
		// With nothing edited, the scenario completes without any dialog.
		if (!prismaSettingsModel.isChanged()) {
			completeScenario();
		} else {
			// One action soft-restarts with reason SETTINGS_CHANGED. The other adds NEED_RESTART
			// to the status bar before completing, so the pending restart stays visible.
			dialogManager.showDialog(DialogsCommons.successRestartNeeded(V.L("Settings.Prisma.ParametersChangedDialogTitle"), V.L("Common.Buttons.SoftRestart"), () -> shutdown.softRestart(ExitReason.SETTINGS_CHANGED), () -> {
				statusManager.addStatus(InfoStatusItem.NEED_RESTART);
				completeScenario();
			}));
		}
	}

	@Override
	public void beforeIdle() {
		// The default idle handling runs first, then edits that were left unsaved are flagged as
		// needing a restart.
		CommonSettingsScenario.super.beforeIdle();
		if (prismaSettingsModel.isChanged()) {
			statusManager.addStatus(InfoStatusItem.NEED_RESTART);
		}
	}
}
