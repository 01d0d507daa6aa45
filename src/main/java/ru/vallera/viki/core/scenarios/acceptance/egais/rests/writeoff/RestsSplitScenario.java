package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Разделение акцизов между двумя документами
 *
 */
public interface RestsSplitScenario extends UIScenario<RestsSplitParams, Boolean> {

}
