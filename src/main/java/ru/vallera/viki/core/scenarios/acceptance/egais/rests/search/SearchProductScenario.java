package ru.vallera.viki.core.scenarios.acceptance.egais.rests.search;

import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.viki.core.base.Scenario;

/**
 * Сценарий поиска продукта
 *
 */
public interface SearchProductScenario extends Scenario<SearchProductParam, SearchProductResultItem> {
}
