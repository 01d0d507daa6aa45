/*
 * Checks a scanned mark code through the fiscal printer and completes with a
 * ValidateMarkCodeResult. Codes that pass the excise check, and printers without marked-goods
 * support, finish at once with -1 and no call to the printer. Otherwise validate computes the
 * operation tag, asks the printer to validate the code, and passes the resulting message to
 * confirm. confirm accepts the code on the printer and may replace the result. Printer errors show
 * a dialog whose acknowledgement completes the scenario with a void result.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.exception.MarkCodeValidationException;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeParam;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeResult;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class ValidateMarkCodeScenarioImpl implements ValidateMarkCodeScenario {

    @UI
    private DialogManager dialogManager;
    /**
     * Set asynchronously once the FiscalPrinter bean becomes available; executeSynced relies on it
     * being present.
     */
    private FiscalPrinter fp;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, printer -> fp = printer);
    }

    @Override
    public void executeSynced(ValidateMarkCodeParam param) {
        if (EgaisUtils.isExciseValid(param.getMarkCode())) {
            // Codes that pass the excise check complete with -1 and an empty message, without the
            // printer or a spinner.
            completeScenario(new ValidateMarkCodeResult(-1, ""));
            return;
        }
        FiscalPrinterInfo fpInfo = fp.getInfo();
        if (fpInfo.useMarked()) {
            validate(fpInfo, param);
        } else {
            completeScenario(new ValidateMarkCodeResult(-1, V.L("Function.Unsupported")));
        }
    }

    private void validate(FiscalPrinterInfo fpInfo, ValidateMarkCodeParam param) {
        FiscalPrinterFirmware firmware = fpInfo.getFirmware();
        try {
            // On firmware flagged isFursIn1163, fur codes are not sent to the printer at all and
            // complete before the spinner is shown.
            if (param.isFurs() && firmware.isFursIn1163()) {
                completeScenario(
                    new ValidateMarkCodeResult(
                        -1,
                        "КМ данного типа не подлежит проверке в ФН\nПроверка статуса в ОИСМ не выполнена"
                    )
                );
                return;
            }
            dialogManager.showSpinner(V.L("Purchase.MarkCodeValidation.Spinner"));
            // Tag value trace: a sale starts at 1 and a refund at 3. With partial content, a
            // product group, printer support for partial transfer and a group without partial
            // data, the tag becomes 5 in either case. If the group does transfer partial data, the
            // tag is raised by one, to 2 for a sale or 4 for a refund.
            int tag_2003 = param.isRefund() ? 3 : 1;

            if (param.getPartialContent() > 0 && param.getCrptProductGroup() != null) {
                if (
                    fpInfo.isSupportTransferPartialQuantity() && !param.getCrptProductGroup().isTransferPartialData()
                ) {
                    tag_2003 = 5;
                } else if (param.getCrptProductGroup().isTransferPartialData()) {
                    tag_2003 += 1;
                }
            }

            confirm(
                firmware,
                param,
                fp.validateMarkCode(
                    param.getMarkCode(),
                    tag_2003,
                    param.getAmount(),
                    param.getPartialContent(),
                    param.getValidateInOISMMode(),
                    param.getMeasureTag()
                )
            );
        } catch (MarkCodeValidationException e) {
            // A validation failure is not fatal here: its message is used as the validation text
            // and acceptance still proceeds.
            confirm(firmware, param, e.getMessage());
        } catch (CashException e) {
            dialogManager.showDialog(
                DialogsCommons.getSimplePrinterErrorDialog(
                    V.L("Purchase.MarkCodeValidation.Error"),
                    e.getMessage(),
                    V.L("Common.Buttons.GotIt"),
                    this::completeScenarioVoidResult
                )
            );
        }
    }

    private void confirm(
        FiscalPrinterFirmware firmware,
        ValidateMarkCodeParam param,
        String validationMessage
    ) {
        try {
            ValidateMarkCodeResult markCodeResult = new ValidateMarkCodeResult(
                fp.acceptMarkCode(),
                validationMessage
            );
            // In NOT_CHECK mode the printer's value is replaced by -1, but the validation message
            // is kept.
            if (param.getValidateInOISMMode() == ValidateInOISMMode.NOT_CHECK) {
                markCodeResult = new ValidateMarkCodeResult(
                    -1,
                    validationMessage
                );
            }
            // Fur codes on firmware where isAtol holds get -1 and a fixed message, overriding both
            // the printer value and the NOT_CHECK result.
            if (param.isFurs() && firmware.isAtol()) {
                markCodeResult = new ValidateMarkCodeResult(
                    -1,
                    "КМ данного типа не подлежит проверке в ФН\nПроверка статуса в ОИСМ не выполнена"
                );
            }
            completeScenario(markCodeResult);
        } catch (Exception e) {
            dialogManager.showDialog(
                DialogsCommons.getSimplePrinterErrorDialog(
                    V.L("Purchase.MarkCodeConfirmation.Error"),
                    e.getMessage(),
                    V.L("Common.Buttons.GotIt"),
                    this::completeScenarioVoidResult
                )
            );
        }
    }
}
