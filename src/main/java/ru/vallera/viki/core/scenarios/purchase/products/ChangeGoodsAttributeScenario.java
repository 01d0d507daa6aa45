package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.catalog.GoodsAttribute;

/**
 * Сценарий для отображения диалогового окна смены типа товара автоматически полученных из обработчика-прокси или принудительное изменение типа товара
 *
 * Входной аргумент - модификатор, который есть у автоматически полученных из обработчика-прокси товаров
 * В случае принудительной смены типа товара аргумент null
 *
 * Выходной аргумент - новый тип товара клонов, которые нужно искать при добавлении в корзину или null (для неавтоматически полученных)
 */
public interface ChangeGoodsAttributeScenario
    extends UIScenario<GoodsAttribute, GoodsAttribute>
{
}
