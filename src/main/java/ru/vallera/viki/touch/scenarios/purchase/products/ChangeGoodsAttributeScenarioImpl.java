/*
 * Shows a single-choice dialog for picking a purchase position's goods attribute. The scenario
 * finishes with the picked value, or with no result on cancel. The list depends on the fiscal
 * printer. Once init has received the printer bean, the attributes offered are those for the
 * printer's FFD version. Until then, only the current attribute is offered. The chosen item's id
 * is passed straight to completeScenario.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeGoodsAttributeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.catalog.GoodsAttribute;

/**
 * Реализация сценария {@link ChangeGoodsAttributeScenario}
 * @see ChangeGoodsAttributeScenario
 */
public class ChangeGoodsAttributeScenarioImpl implements ChangeGoodsAttributeScenario {

    /**
     * Filled asynchronously once the bundle manager provides the bean, and null until then.
     * getItems checks it and falls back to a one-item list.
     */
    private FiscalPrinter fiscalPrinter;

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> this.fiscalPrinter = it);
    }

    @Override
    public void executeSynced(GoodsAttribute goodsAttribute) {
        // The confirm consumer completes with the item's id, which holds the attribute that
        // getItems put into each item.
        dialogManager.showDialog(
                new SelectBoxEntity<>(getItems(goodsAttribute), V.L("Purchase.EditPosition.GoodsAttribute"),
                        V.L("Common.Buttons.Save"))
                .setConfirmConsumer(item -> completeScenario(item.getId()))
                .setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
        );
    }

    private List<RadioSettingsItem<GoodsAttribute>> getItems(GoodsAttribute currentAttribute) {
        if (this.fiscalPrinter != null) {
            FFDVersion ffdVersion = fiscalPrinter.getInfo().getFfdVersion();
            List<GoodsAttribute> attributes = GoodsAttribute.getForFfd(ffdVersion);
            // Each attribute becomes an item labelled "tag. description", for example tag 1 with
            // description X gives "1. X". The item equal by identity to currentAttribute is
            // pre-selected. Attributes that require a mark are listed but disabled.
            return attributes.stream()
                    .map(attribute -> new RadioSettingsItem<>(attribute.getTagValue() + ". " + attribute.getDescription(),
                            attribute.getComment(), attribute, attribute == currentAttribute)
                            .setEnabled(!attribute.isRequiresMark()))
                    .collect(Collectors.toList());
        }
        // Without a printer there is no FFD version to filter by, so the only choice is the
        // current attribute, pre-selected; confirming it keeps the attribute as it was.
        return Collections.singletonList(
                new RadioSettingsItem<>(currentAttribute.getDescription(), currentAttribute, true)
        );
    }
}
