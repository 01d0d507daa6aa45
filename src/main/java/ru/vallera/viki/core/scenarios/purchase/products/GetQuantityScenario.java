package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.product.ProductHandler;

/**
 * Класс GetQuantityScenario предназначен для сценария получения количества товара
 */
public interface GetQuantityScenario
    extends UIScenario<ProductHandler, Long>
{

}
