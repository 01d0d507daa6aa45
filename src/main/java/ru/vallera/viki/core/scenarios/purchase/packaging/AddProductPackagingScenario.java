package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.product.ProductHandler;

/**
 * Добавление упаковки продукту
 */
public interface AddProductPackagingScenario extends Scenario<ProductHandler, Boolean> {
}
