package ru.vallera.viki.core.scenarios.loader.first.factory;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.StepResult;

/**
 * Сценарий запуска процедуры тестирования ошибочного устройства
 */
public interface FactoryStepRepeatScenario extends UIScenario<FactoryStepParams, StepResult> {

}
