package ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий обновления токена доступа к Кабинету
 */
public interface RequestKabinetTokenScenario extends UIVoidScenario {

}
