package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.Scenario;

/**
 * Выбор налоговой системы (если задано несколько)
 */
public interface SelectTaxModeScenario extends Scenario<PurchaseEntity, Boolean> {
}
