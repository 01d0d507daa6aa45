/*
 * Runs the cash-in flow: executeSynced shows an input dialog preset with the fiscal printer's
 * current cash, and confirming it calls cashIn with the entered sum. cashIn locks operations,
 * decides whether a document is printed, opens the drawer and passes the sum to the tech process
 * through a listener. The listener builds the introduction entity, shows progress in a spinner,
 * and on finish unlocks operations, hides the spinner and sends documents and counters to the hub.
 * The services it uses are fields of the base class, filled in by its init.
 */
package ru.vallera.viki.touch.scenarios.shifts.money;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.pos.techprocess.CashInScenarioListener;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.shifts.money.CashInScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * Unlike cash-out, this blocks on SHIFT_IS_OVER rather than SHIFT_IS_CLOSED, and also blocks while
 * the shift must be closed to sync time.
 */
@ForbiddenStates({
        ForbiddenState.SHIFT_IS_OVER,
        ForbiddenState.OPERATION_LOCKED,
        ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE,
        ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME})
public class CashInScenarioImpl extends CashScenarioImpl implements CashInScenario {

    private static final Logger log = LoggerFactory.getLogger(CashInScenarioImpl.class);

    @UI
    private DialogManager dialogManager;

    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;
    @Use
    private PrintTypeSelectorScenario printTypeSelectorScenario;

    @Override
    public void executeSynced(String cancelCaption) {
        // A null cash amount from the printer is shown as 0, so the dialog always gets a number.
        long currentCashAmount = Optional.ofNullable(fp.getCurrentCash()).orElse(0L);
        // The hide flag keeps the amount from users without the view-cash right; confirm calls
        // cashIn with the sum, and cancel uses the given caption and completes the scenario.
        dialogManager.showDialog(DialogsShifts.inputCashIn(
                currentCashAmount,
                isHideMoneyInCash(),
                this::cashIn,
                cancelCaption,
                this::completeScenario));
    }

    private void cashIn(Long operationSum) {
        log.debug("Try to process cash introduction with sum {}", operationSum);
        // Marks an operation as in progress; the listener's finish releases it with
        // runWith(false).
        checkOperationAvailableScenario.runWith(true);

        VikiFiscalModel fiscalModel = fp.getInfo().getFiscalModel();
        // Atol and Mercury models always print; other models ask the user, and an empty answer
        // means print.
        boolean printDocument = fiscalModel.isAtol()
                || fiscalModel.isMercury()
                || printTypeSelectorScenario.runWith(new PrintTypeParam(V.L("Shifts.Money.MoneyIn")))
                    .orElse(true);

        // The drawer is opened before the tech process starts the operation.
        cashDrawer.openDrawer();
        tp.cashIn(new CashInScenarioListener() {

            @Override
            public IntroductionEntity requireIntroduction() {
                IntroductionEntity entity = new IntroductionEntity();
                entity.setValue(operationSum);
                entity.setPrintDocument(printDocument);
                return entity;
            }

            @Override
            public void showStatus(String status) {
                dialogManager.showSpinner(status);
            }

            @Override
            public void finish() {
                log.debug("Cash introduction complete");
                // Releases the lock taken at the start of cashIn before the hub sync.
                checkOperationAvailableScenario.runWith(false);
                dialogManager.hideSpinner();
                hub.sendDocumentsAndCounters();
            }

            @Override
            public boolean errorTryRepeat(Exception e) {
                PrintErrorScenario.run(e);
                return false;
            }
        });

        // The scenario completes as soon as tp.cashIn returns.
        completeScenario();
    }
}
