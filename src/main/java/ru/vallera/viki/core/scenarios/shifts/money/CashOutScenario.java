package ru.vallera.viki.core.scenarios.shifts.money;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Режим выемки денег из кассы
 */
public interface CashOutScenario extends UIVoidResultScenario<String> {
}
