/*
 * Runs the cash-out flow: executeSynced opens the drawer and shows an input dialog preset with the
 * printer's current cash, and confirming it calls cashOut with the entered sum. cashOut locks
 * operations and checks the sum against the cash again. If the sum is too large it unlocks and
 * shows an alert. Otherwise it decides whether to print and passes the sum to the tech process
 * through a listener. The listener unlocks, hides the spinner and syncs the hub when it finishes,
 * in the same way as cash-in.
 */
package ru.vallera.viki.touch.scenarios.shifts.money;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.pos.techprocess.CashOutScenarioListener;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.shifts.money.CashOutScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * Withdrawal needs an open shift, so it blocks on SHIFT_IS_CLOSED and has no time-sync state,
 * unlike cash-in.
 */
@ForbiddenStates({
        ForbiddenState.SHIFT_IS_CLOSED,
        ForbiddenState.OPERATION_LOCKED,
        ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE})
public class CashOutScenarioImpl extends CashScenarioImpl implements CashOutScenario {

    private static final Logger log = LoggerFactory.getLogger(CashOutScenarioImpl.class);

    @UI
    private DialogManager dialogManager;

    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private PrintTypeSelectorScenario printTypeSelectorScenario;

    @Override
    public void executeSynced(String cancelCaption) {
        // The right is checked once, and the result goes to the dialog twice: inverted as the show
        // flag, and as it is as the hide flag.
        boolean hideMoneyInCash = isHideMoneyInCash();
        long currentCashAmount = Optional.ofNullable(fp.getCurrentCash()).orElse(0L);
        // Unlike cash-in, the drawer opens before the sum is asked, even if the user then cancels.
        cashDrawer.openDrawer();
        dialogManager.showDialog(DialogsShifts.inputCashOut(
                currentCashAmount,
                !hideMoneyInCash,
                hideMoneyInCash,
                this::cashOut,
                cancelCaption,
                this::completeScenario));
    }

    private void cashOut(Long operationSum) {
        log.debug("Try to process cash withdrawal with sum {}", operationSum);
        // Locks operations while the withdrawal runs; each path out of this method releases the
        // lock except the tech process error callback.
        checkOperationAvailableScenario.runWith(true);

        // повторно проверить, не изменилось ли значение в кассе
        if (operationSum > Optional.ofNullable(fp.getCurrentCash()).orElse(0L)) {
            // The cash may have changed while the dialog was open. For example, 5000 requested
            // with 3000 in the printer goes here: the lock is released and the alert completes the
            // scenario.
            checkOperationAvailableScenario.runWith(false);
            // показать сообщение о недостаточном количестве денег в кассе
            dialogManager.showDialog(DialogsShifts.alertCashoutError(this::completeScenarioVoidResult));
            return;
        }

        VikiFiscalModel fiscalModel = fp.getInfo().getFiscalModel();
        // Atol and Mercury models always print; other models ask the user, and an empty answer
        // means print.
        boolean printDocument = fiscalModel.isAtol()
                || fiscalModel.isMercury()
                || printTypeSelectorScenario.runWith(new PrintTypeParam(V.L("Shifts.Money.MoneyOut"))).orElse(true);

        tp.cashOut(new CashOutScenarioListener() {

            @Override
            public WithdrawalEntity requireWithdrawals() {
                WithdrawalEntity entity = new WithdrawalEntity();
                entity.setPrintDocument(printDocument);
                // The coin sum and the value both get the same entered amount.
                entity.setSumCoins(operationSum);
                entity.setValue(operationSum);
                return entity;
            }

            @Override
            public void showStatus(String status) {
                dialogManager.showSpinner(status);
            }

            @Override
            public void finish() {
                log.debug("Cash withdrawal complete");
                // Releases the lock from the start of cashOut, then hides the spinner and syncs
                // with the hub.
                checkOperationAvailableScenario.runWith(false);
                dialogManager.hideSpinner();
                hub.sendDocumentsAndCounters();
            }

            @Override
            public boolean errorTryRepeat(Exception e) {
                // The error is shown through PrintErrorScenario, and returning false asks for no
                // retry.
                PrintErrorScenario.run(e);
                return false;
            }
        });

        // Completion does not wait for the listener's finish; it follows the return of tp.cashOut.
        completeScenario();
    }
}
