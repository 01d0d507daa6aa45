package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий сброса настроек кассы
 */
public interface SettingsResetScenario extends UIVoidScenario {
}
