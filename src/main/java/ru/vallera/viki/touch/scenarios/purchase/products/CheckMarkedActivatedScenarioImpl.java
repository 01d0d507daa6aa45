/*
 * Decides whether adding a product may go ahead without a warning about an unactivated mark,
 * completing with true to proceed or false to cancel. Whether a product needs a mark depends on
 * its type and the EDO registration settings. A warning dialog appears only when a mark is needed,
 * the printer uses FFD 1.2 without excise sale, and the warning is not hidden. Its continue and
 * cancel buttons complete with true or false, and its third callback writes the hide-warning
 * setting.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.scenarios.purchase.products.CheckMarkedActivatedScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.product.ProductHandler;

/**
 * Реализация {@link CheckMarkedActivatedScenario}
 */
public class CheckMarkedActivatedScenarioImpl implements CheckMarkedActivatedScenario {

    private FiscalPrinter fp;
    @UI
    private DialogManager dialogManager;
    private EdoSettings edoSettings;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> this.fp = it);
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
    }

    @Override
    public void executeSynced(ProductHandler productHandler) {
        if (!isNeedMark(productHandler.getProduct())) {
            completeScenario(true);
            return;
        }
        FiscalPrinterInfo fpInfo = fp.getInfo();
        // Any one of these skips the warning: the printer is not on FFD 1.2, excise sale is on
        // under FFD 1.2, or the warning is hidden in settings.
        if (!fpInfo.useFfd12() || fpInfo.isFfd12SaleExcise() || edoSettings.isHideWarnMarkedNotActivated()) {
            completeScenario(true);
            return;
        }
        dialogManager.showDialog(DialogsPurchase.alertMarkedNotActivated(this::cancel, () -> completeScenario(true), edoSettings::setHideWarnMarkedNotActivated));
    }

    private void cancel() {
        completeScenario(false);
    }

    private boolean isNeedMark(ProductEntity product) {
        // Unmarked products never need a mark. Tobacco and shoes return true when their own
        // registration flag is on. In every other case, including those flags being off, the
        // result falls back to the flag for other goods.
        if (!product.isMarked()) return false;
        if (product instanceof ProductTobaccoEntity && edoSettings.isUseTobaccoRegistration()) {
            return true;
        }
        if (product instanceof ProductShoesEntity && edoSettings.isUseShoesRegistration()) {
            return true;
        }
        return edoSettings.isUseOtherRegistration();
    }
}
