/*
 * Backs the search screen: the SearchEntity arrives through setSearchEntity and is stored in
 * searchAwaiter, and each input method reads it through getSearchEntitySync before passing keys,
 * delimiters, backspace, layout changes and actions to its shadow. Escape clears the search input,
 * and showing the screen resets the shadow to an empty string. A chosen result id is handed to the
 * consumer set with setOnSelectedId, and search results go to the client through the event source.
 */
package ru.vallera.viki.gwt.ui;

import java.util.function.Consumer;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.eventsources.SearchEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.search.SearchPlace;

/**
 * SearchPlaceImpl - реализация посадочной площадки экрана поиска.
 */
class SearchPlaceImpl extends HasEventSourceClientImpl<SearchEventSource> implements SearchPlace {

    private final VikiValueAwaiter<SearchEntity> searchAwaiter = new VikiValueAwaiter<>("searchAwaiter");
    /**
     * Set by setOnSelectedId; onSelectId calls it with no null check, so it must be registered
     * before a result is selected.
     */
    private Consumer<String> selectedId;

    @Override
    public void applyRawKey(Key key) {
        if (key.isEscape()) {
            getSearchTask().getInput().setValue("");
        }
    }

    @Override
    public void doAfterShow() {
        // Starts each showing with an empty shadow string.
        getSearchEntitySync().getShadow().applyString("");
    }

    public void onSelectId(String id) {
        selectedId.accept(id);
    }

    @Override
    public void setSearchEntity(SearchEntity searchEntity) {
        searchAwaiter.set(searchEntity);
    }

    @Override
    public SearchEntity getSearchEntity() {
        return searchAwaiter.waitFor();
    }

    @Override
    public void setSearchSubstring(String barcode) {
        // A substring that arrives before the entity is set is dropped rather than waiting for it.
        if (searchAwaiter.containsValue()) {
            getSearchEntitySync().getShadow().applyString(barcode);
        }
    }

    @Override
    public void updateSearchResult(UpdateSearchResultTask task) {
        getEventSourceSync().updateSearchResult(task);
    }

    public SearchTask getSearchTask() {
        return getSearchEntitySync().getTask();
    }

    @Override
    public String getPlaceName() {
        return "search";
    }

    public void applyKey(char keycode) {
        getSearchEntitySync().getShadow().applyKey(keycode);
    }

    public void applyDelimiter(String delimeter) {
        getSearchEntitySync().getShadow().applyDelimiter(delimeter);
    }

    public void applyBackspace() {
        getSearchEntitySync().getShadow().applyBackspace();
    }

    public void applyAction() {
        getSearchEntitySync().getShadow().applyAction();
    }

    public void addAction() {
        getSearchEntitySync().getShadow().addAction();
    }

    public void applyHide() {
        //TODO hide search form
    }

    public void changeLayout(KeyboardLayout layout) {
        getSearchEntitySync().getShadow().changeLayout(layout);
    }

    @Override
    public void setOnSelectedId(Consumer<String> selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Same waitFor read as getSearchEntity, used by all the input methods.
     */
    private SearchEntity getSearchEntitySync() {
        return searchAwaiter.waitFor();
    }
}
