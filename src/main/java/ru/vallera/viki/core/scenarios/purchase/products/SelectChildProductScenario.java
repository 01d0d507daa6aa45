package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий выбора признака по товару
 */
public interface SelectChildProductScenario
    extends UIScenario<ProductEntity, ProductEntity>
{
}
