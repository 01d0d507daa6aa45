/*
 * Lets the user pick one of the given document types from a list and completes the scenario with
 * the chosen type. Closing the list completes it with no result.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.shifts.SelectDocumentScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

@ForbiddenStates(ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE)
public class SelectDocumentScenarioImpl implements SelectDocumentScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(Collection<PrintDocumentType> availableDocumentTypes) {
        // sorted() with no comparator uses the natural order of PrintDocumentType. A type that is
        // not Comparable would make it throw ClassCastException.
        List<DialogServerAction> actions = availableDocumentTypes
                .stream()
                .sorted()
                .map(docType -> {
                    // Each action completes the scenario with its own type, and the enabled flag
                    // and hint are copied from the type.
                    DialogServerAction action = new DialogServerAction(() -> completeScenario(docType), docType.getTitle());
                    action.setEnabledInner(docType.isEnabled());
                    action.setHint(docType.getHint());
                    return action;
                })
                .collect(Collectors.toList());
        dialogManager.showDialog(
                ListBoxBuilder.of(V.L("PrintCopy.SelectReport"))
                        .close(this::completeScenarioVoidResult)
                        .actions(actions)
                        .build()
        );
    }
}
