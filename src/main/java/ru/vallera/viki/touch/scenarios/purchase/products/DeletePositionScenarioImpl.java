/*
 * Deletes a purchase position chosen in the UI and completes with no result on every path. It
 * finds the check and the position by id. For spirits or marked positions with an excise barcode,
 * it first asks a sub-scenario which item is actually removed, swapping excise marks between
 * spirits positions when the two differ. It then deletes through the tech process. If the check is
 * now gone, the UI purchase is closed and printer mark codes are cleared under FFD 1.2; otherwise
 * the row is removed and the subtotal and discount flag are updated.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.products.DeletePositionScenario;
import ru.vallera.viki.core.scenarios.purchase.products.egais.GetExciseItemOnDeleteScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.document.PurchaseItemData;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;

public class DeletePositionScenarioImpl implements DeletePositionScenario, IdleEventListener {

    private static final Logger log = LoggerFactory.getLogger(DeletePositionScenarioImpl.class);

    @Use
    private GetExciseItemOnDeleteScenario getExciseItemOnDeleteScenario;
    @Use
    private CalculateDiscountsScenario calculateDiscounts;

    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;

    private TechProcessInterface tpi;
    private CheckService cs;
    private FiscalPrinter fp;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> this.tpi = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> this.cs = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
    }

    @Override
    public void executeSynced(PurchaseItemData purchaseItem) {
        log.debug("Get purchase and position");
        PurchaseEntity purchase = cs.getCheck();
        if (purchase == null) {
            completeScenarioVoidResult();
            return;
        }
        // Runs on every existing check before the position lookup, even when the id later matches
        // nothing.
        calculateDiscounts.runWith(false);
        // Matches by id equality with the UI item. When nothing matches, the scenario ends without
        // deleting.
        PositionEntity foundPosition = purchase.getPositions().stream()
                .filter(p -> purchaseItem.getId().equals(p.getId()))
                .findFirst()
                .orElse(null);
        if (foundPosition == null) {
            completeScenarioVoidResult();
            return;
        }
        // Only spirits or marked positions with a non-empty excise barcode go through the excise
        // sub-scenario, and an empty result from it aborts the deletion.
        if ((foundPosition instanceof PositionSpiritsEntity || foundPosition.isMarked())
                && StringUtils.isNotEmpty(foundPosition.getExciseBarcode())) {
            Optional<PositionEntity> actualPositionOptional = getExciseItemOnDeleteScenario.runWith(foundPosition);
            PositionEntity actualPosition = actualPositionOptional.orElse(null);
            if (actualPosition == null) {
                completeScenarioVoidResult();
                return;
            }
            // When the sub-scenario returns a different spirits position, excise marks are swapped
            // between the two before foundPosition is deleted.
            if (foundPosition instanceof PositionSpiritsEntity && actualPosition instanceof PositionSpiritsEntity
                    && !foundPosition.getId().equals(actualPosition.getId())) {
                cs.swapExciseMarks((PositionSpiritsEntity) foundPosition, (PositionSpiritsEntity) actualPosition);
            }
        }
        try {
            tpi.deletePosition(foundPosition);
            // Asked after the deletion, so removing the last position can leave no check, and then
            // the whole purchase is closed in the UI.
            if (cs.checkIsAbsent()) {
                purchaseManager.doPurchaseComplete();
                if (fp.getInfo().useFfd12()) {
                    fp.clearMarkCodes();
                }
            }
            else {
                // The subtotal comes from the purchase object read at the start, evaluated after
                // the deletion.
                purchaseManager.delete(foundPosition.getId(), UIMapper.toPurchaseSubtotal(purchase));
                purchaseManager.setDiscountsCalculated(cs.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
            }
            completeScenarioVoidResult();
        }
        catch (CashException e) {
            // The exception goes to the log and its message to the dialog; the scenario completes
            // only when the dialog's action runs.
            log.error("", e);
            dialogManager.showDialog(DialogsPurchase.alertErrorOnDeletePosition(e.getMessage(), this::completeScenarioVoidResult));
        }
    }
}
