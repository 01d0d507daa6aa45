package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Выбор типа продажи
 */
public interface SelectPurchaseTypeScenario extends UIScenario<PurchaseEntity, PurchaseType> {
}
