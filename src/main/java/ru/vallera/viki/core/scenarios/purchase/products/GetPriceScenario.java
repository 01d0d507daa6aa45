package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.product.ProductHandler;

/**
 * Класс GetPriceScenario предназначен для сценария получения цены товара
 *
 */
public interface GetPriceScenario
    extends UIScenario<ProductHandler, Long>
{
}
