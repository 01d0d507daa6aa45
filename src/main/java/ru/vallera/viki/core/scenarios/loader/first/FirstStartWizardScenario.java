package ru.vallera.viki.core.scenarios.loader.first;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий, который запускает мастер настройки - первоначальной и фабричной
 */
public interface FirstStartWizardScenario extends UIVoidScenario {

}
