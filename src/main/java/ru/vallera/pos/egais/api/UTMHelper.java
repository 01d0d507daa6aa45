/*
 * Builds Unirest HTTP requests against the host URL held in the EGAIS settings and turns response
 * bodies into typed results for the inherited server-helper logic. Raw text, NativeResponse
 * subtypes and all other classes each take a different conversion path in createResponseObject.
 */
package ru.vallera.pos.egais.api;

import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.crpt.domain.NativeResponse;

public class UTMHelper extends AbstractServerHelper {
    
    /**
     * Settings are fetched once per instance; getUrlToHost reads the full service URL from them on
     * every call.
     */
    private final EgaisSettings settings = SettingsManager.getSettings(EgaisSettings.class);

    protected HttpRequestWithBody httpPostRequest(String url) {
        // Only POST requests get the JSON UTF-8 content type; GET requests carry no extra header.
        return Unirest.post(url).header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url);
    }

    protected String getUrlToHost() {
        return settings.getFullServiceURL();
    }

    @Override
    protected <T> T createResponseObject(String response, Class<T> responseClass)
            throws InstantiationException, IllegalAccessException, IOException {
        // This is true for String and for its supertypes such as Object or CharSequence, so those
        // targets receive the body unchanged.
        if (responseClass.isAssignableFrom(String.class)) {
            return (T) response;
        } else if (NativeResponse.class.isAssignableFrom(responseClass)) {
            // A NativeResponse subtype needs a no-argument constructor, and the object returned by
            // fill is what the caller receives.
            NativeResponse nativeResponse = (NativeResponse) responseClass.newInstance();
            return (T) nativeResponse.fill(getServerMapper().getMapper(), response);
        } else {
            return super.createResponseObject(response, responseClass);
        }
    }
}
