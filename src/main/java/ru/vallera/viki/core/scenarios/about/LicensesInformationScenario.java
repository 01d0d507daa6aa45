package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий для просмотра лицензионных соглашений
 */
public interface LicensesInformationScenario extends UIVoidScenario, CommonSettingsScenario {

}
