/*
 * Edits a set of work modes, or agent modes when the parameter says so, in a checkbox dialog. Save
 * completes with the edited copy and Cancel with the original set from the parameter. The options
 * come from WorkMode.availableValues, filtered by FFD version, agent flag and fiscal state, and
 * sorted by natural order.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.viki.core.scenarios.settings.kkt.FNWorkModeEditScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.WorkModeParameter;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class FNWorkModeEditScenarioImpl implements FNWorkModeEditScenario {

    private Set<WorkMode> selected;
    private boolean isAgents;

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(WorkModeParameter params) {
        // A copy, so toggling checkboxes leaves the parameter's set intact for the Cancel result.
        selected = new HashSet<>(params.getWorkModes());
        // Stored before getItems runs, because getItems reads this field; it also picks the dialog
        // title.
        isAgents = params.isAgents();
        DialogServerAction closeAction =
            new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), () -> completeScenario(params.getWorkModes()));
        DialogServerAction confirmAction =
            new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")), () -> completeScenario(selected));

        SelectBoxEntity<CheckboxSettingsItem> content = new SelectBoxEntity<>(
            getItems(params.getFfdVersion(), params.isFiscal()),
            isAgents ? V.L("Settings.SaleRules.Agent") : V.L("Settings.KKT.WorkModes")
        )
            .setCloseAction(closeAction)
            .setConfirmAction(confirmAction);
        dialogManager.showSelectBox(content);
    }

    private List<CheckboxSettingsItem> getItems(FFDVersion ffdVersion, boolean isFiscal) {
        return WorkMode.availableValues(ffdVersion, isAgents, isFiscal).stream().sorted().map(this::makeSelectElement).collect(Collectors.toList());
    }

    private CheckboxSettingsItem makeSelectElement(WorkMode workMode) {
        // A checkbox starts checked when its mode is in the starting set. Starting modes that are
        // not among the offered values stay in `selected` and are returned on Save.
        return new CheckboxSettingsItem(workMode.getLabel(), isCheckedSettingsItem -> {
            if (isCheckedSettingsItem) {
                selected.add(workMode);
            } else {
                selected.remove(workMode);
            }
        }, selected.contains(workMode));
    }
}
