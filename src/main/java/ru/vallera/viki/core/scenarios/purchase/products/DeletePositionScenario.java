package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.document.PurchaseItemData;

/**
 * Сценарий для удаления позиции из корзины
 *
 * Входной аргумент - позиция корзины, подлежащая удалению
 */
public interface DeletePositionScenario
    extends UIVoidResultScenario<PurchaseItemData>
{
}
