package ru.vallera.viki.core.scenarios.acceptance.egais.rests.search;

import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий поиска организаций
 *
 */
public interface OrganizationSearchScenario extends UIScenario<EgaisProducerType[], String> {
}
