package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Класс SaleSelectTapScenario предназначен для сценария выбора крана при розничной продаже алкогольной продукции в ПТУ
 *
 * Входной аргумент - ProductEntity
 * Выходной аргумент - Integer код выбранного крана
 */
public interface SaleSelectTapScenario extends UIScenario<ProductEntity, Integer>
{
}
