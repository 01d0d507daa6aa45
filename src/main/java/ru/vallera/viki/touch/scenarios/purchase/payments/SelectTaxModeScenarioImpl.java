/*
 * Picks the tax mode for a purchase before payment and records it on the purchase and in the
 * subtotal caption. It starts from the default mode in cash settings. For a sale, refund or
 * correction it copies the mode of the linked sale purchase when that purchase is not deferred.
 * Otherwise it lets the user choose, but only when settings, firmware, printer modes and the
 * user's right all allow it. With a fiscal storage, a mode the printer lacks is replaced or
 * re-asked. Returns false, leaving the purchase unchanged, whenever a prompt is cancelled.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectTaxModeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxModeParams;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;

public class SelectTaxModeScenarioImpl implements SelectTaxModeScenario{

    private CashSettings cashSettings;
    private VikiUserService us;
    private FiscalPrinter fp;

    @UI
    private PurchaseManager purchaseManager;

    @Use
    private ChangeTaxModeScenario changeTaxModeScenario;

    @Override
    public void init(){
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        // The user service and printer are delivered by callback when their beans become
        // available, so execute depends on both having arrived.
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, obj -> us = obj);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
    }

    @Override
    public Boolean execute(PurchaseEntity purchase) {
        TaxModeSelectType taxModeSelectType = cashSettings.getTaxModeSelectType();
        PurchaseEntity salePurchase = purchase.getSalePurchase();

        TaxMode taxMode = cashSettings.getDefaultTaxMode();
        @NotNull FiscalPrinterInfo fpInfo = fp.getInfo();

        if (purchase.isSaleOrRefund() || purchase.isCorrection()) {
            // A refund or correction tied to a completed sale keeps that sale's mode, so no prompt
            // is shown in that case.
            if (salePurchase != null && !salePurchase.isDeferred()) {
                taxMode = salePurchase.getTaxMode();
            } else if (taxModeSelectType == TaxModeSelectType.ON_SUBTOTAL
                    && fpInfo.getFirmware().isManyTaxModes()
                    && fpInfo.getTaxModes().size() > 1
                    && us.checkUserRight(VikiRight.TAX_SYSTEM_CHANGE)) {
                // An empty result from the change scenario counts as a cancel and aborts before
                // anything is written to the purchase.
                taxMode = changeTaxModeScenario.runWith(new SelectTaxModeParams(taxMode, SelectTaxModeParams.SelectTaxModeSource.SALE))
                        .orElse(null);
                if (taxMode == null) {
                    return false;
                }
            }

            // С ФН невозможно продавать, если ККТ принтер не поддерживает результирующий режим налогообложения.
            if (fpInfo.useFN() && !fpInfo.getTaxModes().contains(taxMode)) {
                // If the printer supports exactly one mode, that mode is taken silently; with
                // several, the user must choose among them again.
                if (fpInfo.getTaxModes().size() == 1) {
                    taxMode = fpInfo.getTaxModes().iterator().next();
                } else {
                    taxMode = changeTaxModeScenario.runWith(new SelectTaxModeParams(taxMode,
                            SelectTaxModeParams.SelectTaxModeSource.SALE)).orElse(null);
                    if (taxMode == null) {
                        return false;
                    }
                }
            }
        }

        purchase.setTaxMode(taxMode);
        // The caption shown on the subtotal screen is kept in step with the mode just stored.
        purchaseManager.getSummarizeEntity().setSelectedTaxModeCaption(taxMode.getShortLabel());
        return true;
    }

}
