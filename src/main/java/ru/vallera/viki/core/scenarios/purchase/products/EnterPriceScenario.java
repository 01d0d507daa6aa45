package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Класс EnterPriceScenario предназначен для сценария ввода цены товара
 *
 * Входной аргумент - ProductEntity
 * Выходной аргумент - Long
 */
public interface EnterPriceScenario
    extends UIScenario<ProductEntity, Long>
{
}
