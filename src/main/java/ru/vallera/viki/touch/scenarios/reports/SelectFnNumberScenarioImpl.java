/*
 * Picks one fiscal-storage number from a collection, asking the user only when there is more than
 * one. Null or empty input completes with no result, and a single number is returned at once. For
 * several numbers a select box is shown; confirming returns the chosen item's id, which is the raw
 * number, and closing completes with no result.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.scenarios.reports.SelectFnNumberScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectFnNumberScenarioImpl implements SelectFnNumberScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(Collection<String> fnNumbers) {
        if (fnNumbers == null || fnNumbers.isEmpty()) {
            completeScenarioVoidResult();
        } else if (fnNumbers.size() == 1) {
            // The sole element is returned as is, even if it is blank, because the blank check in
            // mapToItem is used only when a dialog is built.
            completeScenario(fnNumbers.iterator().next());
        } else {
            SelectBoxEntity<RadioSettingsItem<String>> entity = new SelectBoxEntity<>(
                    fnNumbers.stream().map(this::mapToItem).collect(Collectors.toList()),
                    V.L("Export.SelectFnNumber"), V.L("Common.Buttons.Confirm"))
                    .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                            (Runnable) this::completeScenarioVoidResult))
                    .setConfirmConsumer(item -> completeScenario(item.getId()));
            dialogManager.showSelectBox(entity);
        }
    }

    private RadioSettingsItem<String> mapToItem(String fnNumber) {
        // A blank number is displayed under the "without number" label but keeps its own blank
        // value as the id, so confirming that item returns the blank string and not the label.
        return new RadioSettingsItem<>(StringUtils.defaultIfBlank(fnNumber, V.L("Export.WithoutNumber")), fnNumber);
    }
}
