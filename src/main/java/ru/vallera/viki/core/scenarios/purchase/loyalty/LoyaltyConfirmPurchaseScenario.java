/*
 * UIVoidResultScenario typed with PurchaseEntity; it declares no members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.loyalty;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface LoyaltyConfirmPurchaseScenario
        extends UIVoidResultScenario<PurchaseEntity> {
}
