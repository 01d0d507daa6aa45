/*
 * Turns a search request into a two-step search over rests. A rests search scenario runs with
 * parameters built from getRestsType, and each item it returns feeds a product search scenario.
 * Only a found product reaches onFindProductByRests.
 */
package ru.vallera.viki.core.events;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.RestsSearchScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductScenario;

public interface SearchRestsEventListener extends SearchEventListener {

    /**
     * Получить тип остатка
     *
     * @return {@link RestsType}
     */
    RestsType getRestsType();

    /**
     * Получен результат поиска товара в ЕГАИС по остаткам
     *
     * @param searchProductResultItem результат поиска
     */
    void onFindProductByRests(SearchProductResultItem searchProductResultItem);

    @Override
    default void onSearch() {
        // flatMap runs the product search only when the rests search yields an item. An empty
        // result at either step skips the handler.
        Scenario.execute(RestsSearchScenario.class, new SearchParams(getRestsType()))
                .flatMap(item -> Scenario.execute(SearchProductScenario.class, item))
                .ifPresent(this::onFindProductByRests);
    }
}
