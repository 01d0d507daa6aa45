/*
 * Decides whether a sale can be registered in simplified mode, from the fiscal printer info, the
 * check and the product.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.util.Optional;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BytesUtils;

/**
 * Определение возможности регистрации продажи упрощенным способом
 */
public interface SimpleModeDetector {

    default boolean isCanSimpleMode(PurchaseEntity check, FiscalPrinterInfo fpInfo, ProductEntity product) {
        // Without fiscal storage or firmware support for simple-mode sales, the answer is always
        // false, whatever the settings or the product say.
        if (!fpInfo.useFN() || !fpInfo.getFirmware().isSimpleModeSale()) {
            return false;
        }

        // A null check counts as having no legal entity assigned.
        boolean isLegalEntityAssigned = Optional.ofNullable(check).map(PurchaseEntity::isLegalEntityAssigned).orElse(false);
        CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

        // Printers compatible with the newer additional-mode scheme decide from their work-mode
        // bits. The firmware must also report the same compatibility.
        if (fpInfo.isNewAddModeCompatible()) {
            int addWorkMode = fpInfo.getAddWorkMode();
            // проверка битов 5 и 6 дополнительного режима работы
            return (
                (
                    BytesUtils.hasBit(addWorkMode, 5) && cashSettings.isNotWriteoffOnSale()
                ) || (
                    isLegalEntityAssigned && BytesUtils.hasBit(addWorkMode, 6)
                )
            )
            && fpInfo.getFirmware().isNewAddModeCompatible()
            && product.isCanSimpleModeSale();
        }
        // Older printers fall back to cash settings: food service without write-off on sale, or an
        // assigned legal entity. The product flag is required on both paths.
        return (
            (
                cashSettings.isFoodService() && cashSettings.isNotWriteoffOnSale()
            ) || (
                isLegalEntityAssigned
            )
        )
        && product.isCanSimpleModeSale();
    }
}
