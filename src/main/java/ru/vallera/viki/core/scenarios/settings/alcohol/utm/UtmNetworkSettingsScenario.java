package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.FinishEventListener;

/**
 * Сценарий настроек кассы для работы с УТМ по сети
 */
public interface UtmNetworkSettingsScenario extends UIVoidScenario, FinishEventListener, HeadableScenario {

}
