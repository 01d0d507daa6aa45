package ru.vallera.viki.core.scenarios.loader.first.factory;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.StepResult;

/**
 * Сценарий фабричного теста ящика кассы
 */
public interface CashDrawerStepScenario extends UIScenario<StepResult, StepResult> {

}
