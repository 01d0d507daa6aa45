package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Сценарий настроек кассы для работы с УТМ
 */
public interface UtmSettingsScenario extends UIVoidScenario, FinishEventListener, HeadableScenario, RefreshListener {

}
