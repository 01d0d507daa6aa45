/*
 * Connects to an address and company suggestion service through DaDataHelper. start() creates the
 * helper and must precede every other call. checkOnline() probes the host and records the result
 * in an atomic flag. While that flag is false, both query methods return an empty result without
 * sending a request. The flag starts false, so queries return nothing until checkOnline has
 * succeeded.
 */
package ru.cynelin.start.server.dadata;

import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.server.dadata.domain.FindByIdRequest;
import ru.cynelin.start.server.dadata.domain.Suggestion;
import ru.cynelin.start.server.dadata.domain.SuggestionsRequest;
import ru.cynelin.start.server.dadata.domain.SuggestionsResponse;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.utils.HTTPManager;

public class DaDataBridgeImpl implements DaDataBridge {

    private DaDataHelper helper;
    private final AtomicBoolean online = new AtomicBoolean(false);

    @Override
    public void start() {
        this.helper = new DaDataHelper();
    }

    @Override
    public boolean checkOnline() {
        try {
            // Any exception, whether from building the URL or from the 10-second connection check,
            // marks the bridge offline instead of propagating.
            HTTPManager.checkConnected(new URL(this.helper.getUrlToHost()), Duration.ofSeconds(10));
            online.set(true);
        } catch (Exception e) {
            online.set(false);
        }
        return online.get();
    }

    @Override
    public Suggestion requestSuggestionByInn(final String inn) throws HubServerException {
        if (!this.online.get()) {
            return null;
        }
        final SuggestionsResponse response = this.helper.requestWrapper(new FindByIdRequest(inn));
        // Among the suggestions whose INN equals the requested one exactly, the one with the
        // smallest status wins. For example, two matches with statuses ordered A before B return
        // the A one. A null list or no match gives null.
        return ObjectUtils.defaultIfNull(response.getSuggestions(), Collections.<Suggestion>emptyList()).stream()
                .filter(suggestion -> StringUtils.equals(suggestion.getInn(), inn))
                .min(Comparator.comparing(Suggestion::getStatus))
                .orElse(null);
    }

    @Override
    public List<Suggestion> searchSuggestion(final String searchString) throws HubServerException {
        if (!this.online.get()) {
            return Collections.emptyList();
        }
        final SuggestionsResponse response = this.helper.requestWrapper(new SuggestionsRequest(searchString));
        // A null suggestion list becomes an empty list, so this method does not return null.
        return ObjectUtils.defaultIfNull(response.getSuggestions(), Collections.emptyList());
    }

}
