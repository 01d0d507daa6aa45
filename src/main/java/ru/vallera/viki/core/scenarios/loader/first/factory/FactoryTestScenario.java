package ru.vallera.viki.core.scenarios.loader.first.factory;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий проверки работоспособности устройств: покупательского дисплея, считывателя кода и т.д.
 */
public interface FactoryTestScenario extends UIVoidScenario {

}
