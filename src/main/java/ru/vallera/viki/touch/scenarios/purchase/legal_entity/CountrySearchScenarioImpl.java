/*
 * Lets the operator pick a citizenship from the LegalEntityCitizenship values on a search screen.
 * executeSynced builds the search entity with a code column and a name column, and wires typing to
 * onSearch and row selection to completeScenario. It then shows the place and runs one empty
 * search that lists every value. onSearch filters the values by code or description, marks the
 * typed text and pushes the rows to the place manager. Raw keys go first to the inherited
 * rawKeyHandle and otherwise to the on-screen keyboard.
 */
package ru.vallera.viki.touch.scenarios.purchase.legal_entity;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.LegalEntityCitizenship;
import ru.vallera.pos.key.Key;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.CountrySearchScenario;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableFieldString;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.search.EgaisRawKeyHandler;
import ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class CountrySearchScenarioImpl extends EgaisRawKeyHandler implements CountrySearchScenario, HeadableScenario, FinishEventListener {
    private @UI SearchPlaceManager placeManager;
    private @UI KeyboardManager keyboardManager;

    @Override
    public void executeSynced() {
        // The search callback reruns onSearch on each query, and the second callback hides the
        // keyboard.
        SearchEntity searchEntity = new SearchEntity(new SearchInfo().setPlaceHolder(V.L("Search.SearchOrganizationBySomeParameters")),
                this::onSearch, text -> keyboardManager.hide())
                .setSearchHeader(new TableItem().put("org-client-reg-id", new TableFieldString("Код"))
                        .put("org-name", new TableFieldString("Наименование")));
        searchEntity.setOnClickSearchBox(new RunnableAction(() -> keyboardManager.show(searchEntity.getShadow())));
        placeManager.setSearchEntity(searchEntity);
        // The selected id is the TableItem id, which onSearch sets to the country code, so the
        // String overload receives a code.
        placeManager.setOnSelectedId(this::completeScenario);
        placeManager.show(() -> {
            keyboardManager.show(searchEntity.getShadow());
            // The empty query runs after a 200 ms pause on the show callback; containsIgnoreCase
            // with "" matches any non-null code, so every country is listed.
            ThreadUtils.sleep(200);
            onSearch("");
        });
    }

    private void completeScenario(String code) {
        keyboardManager.hide();
        // Hides the keyboard before delegating to the inherited completion with the citizenship
        // resolved from the code.
        completeScenario(LegalEntityCitizenship.ofCode(code));
    }

    private void onSearch(String substring) {
        // The lower-cased copy only feeds marking; filtering uses containsIgnoreCase on the
        // original substring, so "RU" and "ru" select the same rows.
        String searchLower = substring.toLowerCase();
        TableItem[] items = Arrays.stream(LegalEntityCitizenship.values())
                .filter((country) -> StringUtils.containsIgnoreCase(country.getCode(), substring) || StringUtils.containsIgnoreCase(country.getDescription(), substring))
                .map((country) -> new TableItem(country.getCode())
                        .put("org-client-reg-id", MarkedFieldsMapper.createFieldMarked(country.getCode(), searchLower))
                        .put("org-name", MarkedFieldsMapper.createFieldMarked(country.getDescription(), searchLower)))
                .toArray(TableItem[]::new);
        placeManager.updateSearchResult(new UpdateSearchResultTask(items));
    }

    @Override
    public void onRawKey(Key key) {
        // When the inherited handler does not consume the key (returns false), it is passed to the
        // on-screen keyboard.
        if (!rawKeyHandle(key, placeManager, this::completeScenarioVoidResult)) keyboardManager.onRawKey(key);
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }

    @Override
    public void onFinishEvent() {
        completeScenarioVoidResult();
    }
}
