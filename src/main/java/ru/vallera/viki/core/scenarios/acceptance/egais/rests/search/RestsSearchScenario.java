package ru.vallera.viki.core.scenarios.acceptance.egais.rests.search;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий поиска продукта для фильтра
 *
 */
public interface RestsSearchScenario extends UIScenario<SearchParams, SearchProductParam> {
}
