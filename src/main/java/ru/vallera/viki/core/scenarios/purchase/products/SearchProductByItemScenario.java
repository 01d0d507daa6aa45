package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.Scenario;

/**
 * Сценарий для поиска товара по его номеру
 */
public interface SearchProductByItemScenario
    extends Scenario<String, ProductEntity>
{
}
