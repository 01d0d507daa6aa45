package ru.vallera.viki.core.scenarios.purchase;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий запуска чека на оплату или сохранение.
 */
public interface PurchaseActionsScenario extends UIVoidResultScenario<PurchaseEntity> {

}
