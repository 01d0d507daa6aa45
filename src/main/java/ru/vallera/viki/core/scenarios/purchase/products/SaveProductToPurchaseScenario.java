package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.Scenario;

/**
 * Сценарий добавления выбранного товара в корзину
 */
public interface SaveProductToPurchaseScenario
    extends Scenario<ProductToPurchaseParams, Boolean>
{
}
