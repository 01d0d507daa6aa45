package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Возврат ранее проданного товара.
 */

public interface MakeRefundByCheckScenario extends UIScenario<PurchaseEntity, PurchaseEntity> {
}
