/*
 * Checks that the fiscal printer supports tax ids above 5, either for one product or, when none is
 * given, for each position of the current check. Any such tax that the printer reports
 * incompatible brings up an alert. On a VikiPrint printer with the update-settings scenario
 * available, the alert offers an update, after which the same validation runs again. Otherwise the
 * alert can only end the scenario with false.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.TaxValidationScenario;
import ru.vallera.viki.core.scenarios.settings.update.UpdateSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class TaxValidationScenarioImpl implements TaxValidationScenario {

    private FiscalPrinter fp;
    private CheckService cs;

    @UI
    private DialogManager dialogManager;

    @Use
    private UpdateSettingsScenario updateSettingsScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
    }

    @Override
    public void executeSynced(ProductEntity product) {
        if(product != null) {
            doValidate(product);
        } else {
            // With no check, the empty list has no position with a tax id above 5, so the scenario
            // completes with true.
            doValidate(Optional.ofNullable(cs.getCheck())
                    .map(PurchaseEntity::getPositions)
                    .orElse(Collections.emptyList()));
        }
    }

    private void doValidate(List<PositionEntity> positions) {
        if(positions.stream().noneMatch(p -> p.getTax().getId() > 5)) {
            //Check does not contain positions with new taxes
            completeScenario(true);
            return;
        }
        // One incompatible position is enough to show the alert; the hint is a fixed phrase rather
        // than one tax's description.
        if(positions.stream().anyMatch(p -> !fp.getInfo().isTaxCompatible(p.getTax()))) {
            showNeedUpdate(
                    "новыми ставками НДС",
                    fp.getInfo().getFiscalModel().isVikiPrint() && updateSettingsScenario.isAvailableNow().isAvailable() ? () -> doUpdate(positions) : null);
        } else {
            completeScenario(true);
        }
    }

    private void doValidate(ProductEntity product) {
        if(product.getTax().getId() < 6) {
            completeScenario(true);
            return;
        }
        if(!fp.getInfo().isTaxCompatible(product.getTax())) {
            showNeedUpdate(
                    product.getTax().getDescription(),
                    fp.getInfo().getFiscalModel().isVikiPrint() && updateSettingsScenario.isAvailableNow().isAvailable() ? () -> doUpdate(product) : null);
        } else {
            completeScenario(true);
        }
    }

    /**
     * After the update the product is validated again; if the printer still rejects the tax, the
     * alert reappears, so this repeats until the tax is accepted or the cashier cancels.
     */
    private void doUpdate(ProductEntity product) {
        updateSettingsScenario.runWith(true);
        doValidate(product);
    }

    private void doUpdate(List<PositionEntity> positions) {
        updateSettingsScenario.runWith(true);
        doValidate(positions);
    }

    /**
     * A non-null resolve action makes the dialog a warning with the update button wired to it; a
     * null one makes it an alert. Cancelling always completes with false.
     */
    private void showNeedUpdate(String hint, Runnable onResolve) {
        dialogManager.showDialog(DialogsPurchase.alertNotSupportNewTax(
                onResolve != null ? DialogStyle.WARNING : DialogStyle.ALERT,
                V.L("Purchase.AddPosition.TaxValidation.WrongFirmware", hint),
                V.L("Purchase.AddPosition.TaxValidation.WrongFirmware.Update"),
                DialogImage.PRINTER,
                V.L("Common.Buttons.Update"),
                () -> completeScenario(false),
                onResolve));
    }
}
