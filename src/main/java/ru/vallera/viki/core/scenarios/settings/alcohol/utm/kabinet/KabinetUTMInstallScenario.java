package ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet;

import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.vallera.viki.core.events.UpdateEventListener;

/**
 * Сценарий установки/обновления УТМ из Кабинете пользователя
 */
public interface KabinetUTMInstallScenario extends UIVoidParametersScenario<Boolean>, UpdateEventListener {

}
