package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.product.ProductHandler;

/**
 * Сценарий для ввода nagNab в случае отсутствия его в базе данных контроля ОМ.
 * По результату работы сценария обновляется информация о статусе контроле ОМ и добавлении товара в корзину
 */
public interface InputMarkedAmountScenario
    extends UIScenario<ProductHandler, Boolean>
{
}
