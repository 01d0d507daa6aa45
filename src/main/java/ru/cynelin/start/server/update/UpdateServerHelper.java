/*
 * Supplies the update-server specifics to AbstractServerHelper: the host and port taken from
 * ServerSettings, JSON POST and GET requests tagged with the default locale's language, and the
 * rule for judging an HTTP answer. The base class uses these hooks to send requests and map
 * responses; checkHttpStatus turns every non-200 answer into a
 * ServerUnsuccessfulResponseException.
 */
package ru.cynelin.start.server.update;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.Locale;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.kabinet.domain.ErrorKabinetResponse;

public class UpdateServerHelper extends AbstractServerHelper {

    private final ServerSettings serverSettings;

    /**
     * Package-private, so only code in this package, such as the bridge's start(), creates it; the
     * settings object is fetched once and read on each URL build.
     */
    UpdateServerHelper() {
        serverSettings = SettingsManager.getSettings(ServerSettings.class);
    }

    @Override
    protected final HttpRequestWithBody httpPostRequest(String url) {
        // Accept-Language takes only the language code of the JVM default locale, e.g. ru for
        // ru_RU.
        return Unirest.post(url)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url).header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected final String getUrlToHost() {
        return String.format("%s:%s", serverSettings.getUpdateHost(), serverSettings.getPort());
    }

    @Override
    protected void checkHttpStatus(HttpResponse<String> response) {
        if (response.getStatus() == 200) {
            return;
        }
        try {
            ErrorKabinetResponse kabinetError = createResponseObject(response.getBody(), ErrorKabinetResponse.class);
            throw new ServerUnsuccessfulResponseException(kabinetError.getMessage(), kabinetError.getStatus());
        } catch (InstantiationException | IllegalAccessException | IOException e) {
            throw new ServerUnsuccessfulResponseException(
                    V.L("Settings.Network.WrongHTTPStatus"), response.getStatus());
        }
    }
}
