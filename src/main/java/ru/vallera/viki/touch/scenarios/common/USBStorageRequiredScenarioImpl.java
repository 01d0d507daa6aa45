/*
 * Waits for a USB storage device: the warning dialog shows the given title, and closing it
 * completes with no result. An insert event completes the scenario with the device root path
 * instead.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.nio.file.Path;

import ru.vallera.viki.core.scenarios.common.USBStorageRequiredScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.main.UI;

public class USBStorageRequiredScenarioImpl implements USBStorageRequiredScenario {

	@UI
	private DialogManager dialogManager;

	@Override
	public void eventInsert(Path root) {
		completeScenario(root);
	}

	@Override
	public void executeSynced(String title) {
		dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenarioVoidResult, title));
	}

}
