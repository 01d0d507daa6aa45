package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Ввод веса
 */
public interface EnterWeightScenario
    extends UIScenario<InputWeightParams, Long>
{
}
