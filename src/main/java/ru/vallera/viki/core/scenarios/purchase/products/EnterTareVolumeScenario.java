package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Класс EnterTareVolumeScenario предназначен для сценария ввода объема открываемой тары
 *
 * Входной аргумент - String баркод
 * Выходной аргумент - Double
 */
public interface EnterTareVolumeScenario
    extends UIScenario<String, Double>
{
}
