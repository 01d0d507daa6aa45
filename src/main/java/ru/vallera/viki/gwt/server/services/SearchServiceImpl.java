package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.SearchEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.places.SearchPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.server.rpc.SearchService;

/**
 * Search input and the chosen item go to the search place client; results are pushed as events.
 */
public class SearchServiceImpl extends EventSourceService<SearchPlaceClient, SearchEventSource> implements
        SearchService, SearchEventSource {

    public SearchServiceImpl() {
        super(GwtUIClient::getSearchPlaceClient);
    }

    @Override
    protected SearchEventSource getInvoker() {
        return this;
    }

    @Override
    public SearchTask getSearchTask() {
        return getClientSync().getSearchTask();
    }

    @Override
    public void applyKey(char key) {
        getClientSync().applyKey(key);
    }

    @Override
    public void applyBackspace() {
        getClientSync().applyBackspace();
    }

    @Override
    public void fireSelectItem(String text) {
        getClientSync().onSelectId(text);
    }

    @Override
    public void changeLayout(KeyboardLayout layout) {
        getClientSync().changeLayout(layout);
    }

    @Override
    public void updateSearchResult(UpdateSearchResultTask task) {
        sendEvent(task);
    }
}
