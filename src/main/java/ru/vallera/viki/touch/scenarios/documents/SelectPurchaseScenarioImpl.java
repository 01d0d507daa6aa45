/*
 * Shows the operator a select box of purchases and completes with the one tapped, or with no
 * result when the box is closed through its cancel action. Each purchase becomes an item with a
 * localized title and description. Deferred purchases use their own keys and show neither a fiscal
 * document number nor a sign. Each item's runnable completes the scenario with its own purchase.
 */
package ru.vallera.viki.touch.scenarios.documents;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.viki.core.scenarios.documents.SelectPurchaseScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

public class SelectPurchaseScenarioImpl implements SelectPurchaseScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(List<PurchaseEntity> purchases) {
        // Nothing completes here; completion comes later from an item's runnable or from the close
        // action.
        dialogManager.showSelectBox(createDialog(purchases));
    }

    /**
     * Items keep the order of the incoming list, which the document search passes in newest first.
     */
    private SelectBoxEntity<RunnableSettingsItem> createDialog(List<PurchaseEntity> purchases) {
        return new SelectBoxEntity<>(
                purchases.stream().map(this::mapToItem).collect(Collectors.toList()), 
                V.L("Purchase.RefundByCheck.SelectCheck"))
             .setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")));
    }

    private RunnableSettingsItem mapToItem(PurchaseEntity purchase) {
        // Deferred purchases are shown without fiscal number and sign and can cope with a missing
        // shift.
        return purchase.isDeferred() ? mapToDeferredItem(purchase) : mapToPurchaseItem(purchase);
    }

    private RunnableSettingsItem mapToPurchaseItem(PurchaseEntity purchase) {
        // The title carries the fiscal document number, sign and formatted end sum. The
        // description carries the check number, the commit time as day.month.year hours:minutes
        // and the shift number, so a shift must be present.
        return new RunnableSettingsItem(
                V.L("Purchase.RefundByCheck.CheckTitle", purchase.getFiscalDocumentNumber(),
                        purchase.getFiscalDocumentSign(), CurrencyUtil.formatSum(purchase.getCheckSumEndBigDecimal())),
                V.L("Purchase.RefundByCheck.CheckDescription", purchase.getNumber(),
                        Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchase.getLocalDateTimeCommit()),
                        purchase.getShift().getNumShift()),
                () -> completeScenario(purchase)
        );
    }

    /**
     * For example, with no shift and DEFER_ORIGINAL_SHIFT holding "12", shift 12 is shown, and
     * with the key absent, 0 is shown. A non-numeric value makes Long.parseLong throw a
     * NumberFormatException.
     */
    private RunnableSettingsItem mapToDeferredItem(PurchaseEntity purchase) {
        // у отложенного чека смены может не быть, тогда номер смены берётся из доп. данных
        return new RunnableSettingsItem(
                V.L("Purchase.RefundByCheck.DeferredTitle", purchase.getNumber(),
                        CurrencyUtil.formatSum(purchase.getCheckSumEndBigDecimal())),
                V.L("Purchase.RefundByCheck.DeferredDescription", purchase.getNumber(),
                        Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchase.getLocalDateTimeCommit()),
                            purchase.getShift() != null ? purchase.getShift().getNumShift() : Long.parseLong(
                                    ObjectUtils.defaultIfNull(purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_SHIFT), "0"))),
                () -> completeScenario(purchase)
        );
    }

}
