package ru.vallera.viki.core.scenarios.common.input;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.reports.ReportRangeLong;

/**
 * Пользовательский сценарий ввода диапазона чисел
 *
 */
public interface InputRangeScenario extends UIScenario<InputNumberParameter, ReportRangeLong> {

}
