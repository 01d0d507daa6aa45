package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ProductToPurchaseParams;

/**
 * Базовое состояние для фасовки.
 */
public interface PackagingScenario extends UIVoidResultScenario<ProductToPurchaseParams> {
}
