package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.product.ProductHandler;

/**
 * Сценарий, проверяющий возможность интеграции со складом и привязки кода к товару и активирующий их при их возможности
 */
public interface CheckMarkedActivatedScenario
    extends UIScenario<ProductHandler, Boolean>
{
}
