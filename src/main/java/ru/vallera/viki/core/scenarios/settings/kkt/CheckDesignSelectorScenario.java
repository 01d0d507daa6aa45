package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий редактора дизайна чека
 */
public interface CheckDesignSelectorScenario extends UIVoidScenario {

}
