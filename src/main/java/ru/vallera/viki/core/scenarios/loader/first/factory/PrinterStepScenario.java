package ru.vallera.viki.core.scenarios.loader.first.factory;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.StepResult;

/**
 * Сценарий фабричного теста чекового принтера
 */
public interface PrinterStepScenario extends UIScenario<StepResult, StepResult> {

}
