/*
 * Registers a lottery ticket with the lottery service and returns the same purchase data with the
 * ticket number and printable slip filled in. The slip is laid out for the printer's character
 * width in the default and small fonts. Null input or any error completes the scenario with no
 * result, in the error case after a dialog.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryRegistrationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.domain.RegistrationResponse;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

public class LotteryRegistrationScenarioImpl implements LotteryRegistrationScenario {

    private LotteryService lotteryService;

    @UI
    private DialogManager dialogManager;

    private FiscalPrinter fiscalPrinter;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(LotteryService.class, obj -> lotteryService = obj);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fiscalPrinter = obj);
    }

    @Override
    public void executeSynced(LotteryPurchaseData lotteryPurchaseData) {
        // A null input is treated as a cancelled earlier step and completes with no result.
        if (lotteryPurchaseData == null) {
            completeScenarioVoidResult();
            return;
        }
        try {
            dialogManager.showSpinner(V.L("Purchase.Lottery.Spinner.Registration"));
            RegistrationResponse registrationData = lotteryService.registrationTicket(lotteryPurchaseData);
            // The slip receives two widths, one per font, so it can lay out text for both on the
            // same ribbon.
            completeScenario(lotteryPurchaseData.setTicketNumber(registrationData.getTicketNumber()).setSlip(
                    registrationData.getSlip(lotteryPurchaseData.getLotteryProduct(),
                            getRibbonWidth(Font.DEFAULT), getRibbonWidth(Font.SMALL))));
        } catch (Exception e) {
            dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Purchase.Lottery.RegistrationError"),
                    e.getMessage(), this::completeScenarioVoidResult));
        }
    }

    @NotNull
    private Integer getRibbonWidth(Font font) {
        // Falls back to 40 characters when the printer bean is not yet available or the printer is
        // not connected.
        return Optional.ofNullable(fiscalPrinter)
                .filter(FiscalPrinter::isConnected)
                .map(fp -> fp.getMaxCharRow(font))
                .orElse(40);
    }
}
