package ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet;

import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.FinishEventListener;

/**
 * Сценарий утсановки/обновления УТМ
 */
public interface KabinetUTMScenario extends UIVoidScenario, FinishEventListener, HeadableScenario {

}
