package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.product.ProductHandler;

/**
 * Сценарий для добавления товара в чек
 */
public interface AddProductScenario
    extends Scenario<ProductHandler, Boolean>
{
}
