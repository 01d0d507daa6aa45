/*
 * Empties the current purchase. It switches the tech process to waiting for goods, deletes the
 * positions one by one and cancels lottery positions before deleting them. It then clears legal
 * entity data, drops the purchase if empty, clears mark codes when the printer uses FFD 1.2, and
 * releases the operation lock through CheckOperationAvailableScenario. A spinner whose text
 * follows the current step stays up the whole time. A failure stops at that position with
 * completeScenario(false), and positions deleted before it stay deleted.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryCancelScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

/**
 * Сценарий полной очистки чека: позиции покупки удаляются
 */
public class ClearPurchaseScenarioImpl implements ClearPurchaseScenario {
    private static final Logger log = LoggerFactory.getLogger(ClearPurchaseScenarioImpl.class);

    private TechProcessInterface tpi;
    private CheckService cs;
    private FiscalPrinter fp;

    @UI
    private PurchaseManager purchaseManager;
    @UI
    private DialogManager dialogManager;

    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private LotteryCancelScenario lotteryCancelScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, obj -> tpi = obj);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> cs = obj);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
    }

    @Override
    public void executeSynced() {
        PurchaseEntity purchase = cs.getCheck();

        if (purchase == null) {
            log.warn("No purchase to clear");
            // Having no purchase counts as success, so callers continue as if clearing had been
            // done.
            completeScenario(true);
            return;
        }

        var spinner = new SpinnerEntity(new TextInfo(V.L("Purchase.Clearing")));
        dialogManager.showSpinner(spinner);

        // This is the same transition the discount scenario uses to cancel discounts, and the
        // screen flag is reset to match.
        tpi.goToWaitGoods();
        purchaseManager.setDiscountsCalculated(false);

        // Iterating over a copy keeps the loop independent of any removals that tpi.deletePosition
        // makes in the purchase's own list.
        for (PositionEntity position : new ArrayList<>(purchase.getPositions())) {
            try {
                // The spinner text tells a sale cancel from a payment cancel. If the lottery stays
                // uncancelled, clearing stops and this position and the later ones remain.
                if (position instanceof PositionLotteryEntity lottery) {
                    if (lottery.needToCancelSale()) {
                        spinner.setText(V.L("Purchase.Lottery.Spinner.Sale.Cancelling"));
                    } else if (lottery.needToCompletePayment()) {
                        spinner.setText(V.L("Purchase.Lottery.Spinner.Payment.Cancelling"));
                    }
                    lotteryCancelScenario.runWith(lottery);
                    if (!lottery.isCancelled()) {
                        completeScenario(false);
                        return;
                    }
                }

                // Resets the text after any lottery message before the plain deletion.
                spinner.setText(V.L("Purchase.Clearing"));
                tpi.deletePosition(position);
                // Each deletion updates the screen with a subtotal recomputed from the purchase,
                // which has already lost this position.
                purchaseManager.delete(position.getId(), UIMapper.toPurchaseSubtotal(purchase));
            } catch (CashException e) {
                log.error("Unable to delete position {}", position, e);
                // completeScenario(false) runs only after the user dismisses the error. Exceptions
                // other than CashException are not caught here.
                dialogManager.showDialog((Entity) DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () -> completeScenario(false)));
                return;
            }
        }

        purchase.clearLegalEntity();

        if (cs.checkIsPresent()) {
            // Passing true asks the service to remove the now-empty purchase.
            cs.deletePurchaseIfEmpty(true);
        }

        if (fp.getInfo().useFfd12()) {
            try {
                fp.clearMarkCodes();
            } catch (CashException e) {
                log.error("Unable to clear mark codes", e);
                dialogManager.showDialog((Entity) DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () -> completeScenario(false)));
                return;
            }
        }

        // With false, the lock scenario clears its flag and calls unlockOperation, so a new
        // purchase can start.
        checkOperationAvailableScenario.runWith(false);
        purchaseManager.doPurchaseComplete();
        completeScenario(true);
    }
}
