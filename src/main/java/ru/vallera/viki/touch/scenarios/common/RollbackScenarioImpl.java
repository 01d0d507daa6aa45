/*
 * Reverts to the last backup version through a soft restart. With no backup, it completes with no
 * result. With PANIC_UI_NOT_READY, it reverts at once. Otherwise it shows the backup version and
 * time and asks the user: declining completes the scenario, and confirming reverts.
 */
package ru.vallera.viki.touch.scenarios.common;

import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.RollbackScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPanic;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.start.updater.UpdateStatus;

public class RollbackScenarioImpl implements RollbackScenario {

	@Use
	private ShutdownScenario shutdown;

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(ExitReason exitReason) {
		String version = RollbackScenario.getLastBackupVersion();
		if (version == null) {
			completeScenarioVoidResult();
		} else if (exitReason == ExitReason.PANIC_UI_NOT_READY) {
			doRevert(exitReason);
		} else {
			String backupTime = RollbackScenario.getLastBackupTime();
			dialogManager.showDialog(DialogsPanic.askRevert(version, backupTime, this::completeScenarioVoidResult, () -> doRevert(exitReason)));
		}
	}

	private void doRevert(ExitReason exitReason) {
		// The start status is stored before the restart begins, so it is in place when the program
		// starts again.
		StartSystemInfo.setStatus(UpdateStatus.TEST_START);
		shutdown.softRestartNow(exitReason);
	}
}
