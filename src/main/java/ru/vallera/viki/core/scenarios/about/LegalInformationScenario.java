package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий для просмотра юридической информации
 */
public interface LegalInformationScenario extends UIVoidScenario {

}
