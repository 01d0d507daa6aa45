/*
 * Confirms which marked check position may be deleted. Collapsible positions whose quantity can
 * change complete at once. For any other position, the position is stored and a warning dialog
 * asks for its excise stamp. The scan then arrives through onMarkedBarcode, onExciseBarcode or
 * onIsNotExciseBarcode. The first two complete with the check position that matches both the
 * stored item and the scanned barcode; otherwise, like the third, they show an alert whose close
 * completes with no result. The handlers read the stored pos field, so they depend on
 * executeSynced having set it.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.egais;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.scenarios.purchase.products.egais.GetExciseItemOnDeleteScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.ParsedExciseBarcode;

public class GetExciseItemOnDeleteScenarioImpl implements GetExciseItemOnDeleteScenario {

    @UI
    private DialogManager dialogManager;

    private CheckService cs;
    private PositionEntity pos;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, t -> cs = t);
    }

    @Override
    public void executeSynced(PositionEntity pos) {
        if (pos.isCollapsible() && pos.isCanChangeQnty()) {
            completeScenario(pos);
            return;
        }
        // Kept for the scan callbacks, which compare against its item and name their dialogs after
        // it.
        this.pos = pos;
        dialogManager.showDialog(DialogsPurchase.warnRequiredExciseOnDelete(this.pos.getName(), pos.getProductType(), this::onClose));
    }

    private void onClose() {
        completeScenarioVoidResult();
    }

    @Override
    public void onMarkedBarcode(ParsedExciseBarcode barcode) {
        PurchaseEntity purchase = cs.getCheck();
        // First gate: no position in the check holds this barcode under EdoUtils.equalsWithoutGS,
        // so it does not belong to this purchase.
        if (purchase.getPositions().stream().noneMatch(pos ->
                EdoUtils.equalsWithoutGS(barcode.getOriginalBarcode(), pos.getExciseBarcode()))) {
            dialogManager.showDialog(DialogsPurchase.alertExciseNotInPurchase(pos.getName(), pos.getProductType(), this::onClose));
            return;
        }
        // The barcode is in the check, but it must also sit on a marked position of the same item.
        // Otherwise the stamp belongs to another product and the mismatch alert is shown.
        PositionEntity actualPosition = purchase.getPositions().stream()
                .filter(p -> p.isMarked() && StringUtils.equals(p.getItem(), pos.getItem()) &&
                        EdoUtils.equalsWithoutGS(barcode.getOriginalBarcode(), p.getExciseBarcode()))
                .findAny().orElse(null);

        if (actualPosition == null) {
            dialogManager.showDialog(DialogsPurchase.alertExciseNotMatchItem(pos.getName(), pos.getProductType(), this::onClose));
        } else {
            completeScenario(actualPosition);
        }
    }

    @Override
    public void onExciseBarcode(String excise) {
        // Plain string equality here, unlike the equalsWithoutGS comparison used for marked
        // barcodes.
        if (Optional.ofNullable(cs.getCheck())
                .map(p -> p.getPositions().stream()
                        .noneMatch(position -> excise.equals(position.getExciseBarcode()))
                ).orElse(false)) {
            dialogManager.showDialog(DialogsPurchase.alertExciseNotInPurchase(pos.getName(), pos.getProductType(), this::onClose));
            return;
        }

        PurchaseEntity purchase = cs.getCheck();
        // Only spirits positions of the stored item carrying exactly this barcode qualify.
        PositionEntity actualPosition = purchase.getPositions().stream()
                .filter(p -> p instanceof PositionSpiritsEntity && StringUtils.equals(p.getItem(), pos.getItem())
                        && StringUtils.equals(p.getExciseBarcode(), excise))
                .findAny().orElse(null);

        if (actualPosition == null) {
            dialogManager.showDialog(DialogsPurchase.alertExciseNotMatchItem(pos.getName(), pos.getProductType(), this::onClose));
        } else {
            completeScenario(actualPosition);
        }
    }

    @Override
    public void onIsNotExciseBarcode(String barcode) {
        dialogManager.showDialog(DialogsPurchase.alertExciseNotExciseBarcode(pos.getName(), pos.getProductType(), this::onClose));
    }
}
