/*
 * Shows a select box listing only the LegalEntityDocumentType values whose isRussian flag matches
 * the argument, and ends the scenario with the chosen type or with no result on cancel.
 */
package ru.vallera.viki.touch.scenarios.purchase.legal_entity;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.check.LegalEntityDocumentType;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.SelectDocumentTypeScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * реализация сценария выбора вида документа, удостоверяющего личность
 */
public class SelectDocumentTypeScenarioImpl implements SelectDocumentTypeScenario {

    @UI private DialogManager dialogManager;

    @Override
    public void executeSynced(Boolean isRussian) {
        // Each radio item shows the type's description and carries the type itself as its id,
        // which the confirm handler returns.
        List<RadioSettingsItem<LegalEntityDocumentType>> settingsList = Stream.of(LegalEntityDocumentType.values())
                .filter(type -> type.isRussian() == isRussian)
                .map(type -> new RadioSettingsItem<>(type.getDescription(), type))
                .collect(Collectors.toList());
        // Save completes with the selected type, while the close action completes with a void
        // result, so a caller such as the edit dialog gets an empty Optional and keeps its earlier
        // choice.
        SelectBoxEntity<RadioSettingsItem<LegalEntityDocumentType>> entity = new SelectBoxEntity<>(
                settingsList,
                "Код вида документа, удостоверяющего личность",
                V.L("Common.Buttons.Save"))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
                .setConfirmConsumer(radioItem -> completeScenario(radioItem.getId()));
        dialogManager.showSelectBox(entity);
    }
}
