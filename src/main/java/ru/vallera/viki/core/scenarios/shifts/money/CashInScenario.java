package ru.vallera.viki.core.scenarios.shifts.money;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Режим внесения денег в кассу
 */
public interface CashInScenario extends UIVoidResultScenario<String> {
}
