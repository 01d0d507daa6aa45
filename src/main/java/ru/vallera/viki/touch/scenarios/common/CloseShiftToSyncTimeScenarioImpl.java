/*
 * Shows the alert asking to close the shift for time synchronisation, passing the shift management
 * mode's `activate` as the dialog's action.
 */
package ru.vallera.viki.touch.scenarios.common;

import static ru.vallera.viki.gwt.dialogs.collection.DialogsShifts.alertCloseShiftToSyncTime;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.CloseShiftToSyncTimeScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;

public class CloseShiftToSyncTimeScenarioImpl implements CloseShiftToSyncTimeScenario {

    @Use
    private ShiftManagementMode shifts;

    @UI
    public DialogManager dialogManager;

    @Override
    public void executeSynced() {
        dialogManager.showDialog(alertCloseShiftToSyncTime(shifts::activate));
    }
}
