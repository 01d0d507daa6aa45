package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;

/**
 * Сценарий для поиска товара по TileProduct (текст или ид)
 */
public interface SearchProductByTileScenario
    extends Scenario<TileProduct, ProductEntity>
{
}
