package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Режим корректировки продажи
 */
public interface CorrectionScenario extends UIScenario<PurchaseEntity, Boolean> {
}
