package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий для редактирования позиции корзины
 *
 * Входной аргумент - параметры редактируемой позиции (ИД и режим только для просмотра)
 */
public interface EditPositionScenario
    extends UIVoidResultScenario<EditPositionParams>
{
}
