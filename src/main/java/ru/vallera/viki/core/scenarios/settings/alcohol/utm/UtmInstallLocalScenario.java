package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.UpdateEventListener;

/**
 * Сценарий установки УТМ из локального источника
 */
public interface UtmInstallLocalScenario extends UIVoidScenario, UpdateEventListener {

}
