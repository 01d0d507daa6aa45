/*
 * Declares no methods and is a UI scenario taking SearchProductInKabinetParams and yielding a
 * ProductEntity.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

public interface SearchProductInKabinetScenario
    extends UIScenario<SearchProductInKabinetParams, ProductEntity>
{
}
