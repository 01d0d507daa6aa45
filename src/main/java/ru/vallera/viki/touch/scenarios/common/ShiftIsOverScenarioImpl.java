/*
 * Shows the shift alert and hands its action to the shift management mode's activate method, so
 * confirming moves the user into shift handling.
 */
package ru.vallera.viki.touch.scenarios.common;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ShiftIsOverScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.main.UI;

public class ShiftIsOverScenarioImpl implements ShiftIsOverScenario {

	@Use
	private ShiftManagementMode shifts;
	@UI
	public DialogManager dialogManager;

	@Override
	public void executeSynced() {
		dialogManager.showDialog(DialogsShifts.alertShift(shifts::activate));
	}

}
