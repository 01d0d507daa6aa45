package ru.vallera.viki.core.scenarios.loader;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий выполнения тяжелого обновления для Дримкаса
 */
public interface CynelinUpdaterScenario extends UIVoidResultScenario<ExitReason> {
}
