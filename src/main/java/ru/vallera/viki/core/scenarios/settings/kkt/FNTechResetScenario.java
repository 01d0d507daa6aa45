package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий тех.обнуления ФН
 */
public interface FNTechResetScenario extends UIVoidResultScenario<Boolean> {
}
