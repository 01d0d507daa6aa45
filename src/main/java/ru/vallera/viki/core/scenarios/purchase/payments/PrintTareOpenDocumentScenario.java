package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Обработчик открытия чека на возврат тары
 */
public interface PrintTareOpenDocumentScenario extends UIScenario<PurchaseEntity, Boolean> {
}
