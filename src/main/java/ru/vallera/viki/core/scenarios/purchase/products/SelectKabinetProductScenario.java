package ru.vallera.viki.core.scenarios.purchase.products;

import java.util.List;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.server.hub.domain.ProductMeta;

/**
 * Сценарий выбора товара
 */
public interface SelectKabinetProductScenario
    extends UIScenario<List<ProductMeta>, ProductMeta>
{
}
