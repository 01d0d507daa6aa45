/*
 * Builds HTTP requests for the suggestion service on top of AbstractServerHelper. POST requests
 * carry a JSON content type and a token authorization header, GET requests carry no extra headers,
 * and the host comes from the server settings. requestWrapper hands a typed request to the
 * inherited postRequestForObject and turns a BaseServerException into a HubServerException after
 * logging it. checkHttpStatus maps response codes to exceptions.
 */
package ru.cynelin.start.server.dadata;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.dadata.domain.DaDataErrorResponse;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class DaDataHelper extends AbstractServerHelper {
    /**
     * The settings are read once, at construction. The token and the address are read again on every
     * request.
     */
    private final ServerSettings settings = SettingsManager.getSettings(ServerSettings.class);

    @Override
    protected HttpRequestWithBody httpPostRequest(final String url) {
        return Unirest.post(url)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Authorization", "Token " + settings.getDaDataToken());
    }

    @Override
    protected HttpRequest httpGetRequest(final String url) {
        return Unirest.get(url);
    }

    @Override
    protected String getUrlToHost() {
        return settings.getDaDataUrl();
    }

    /**
     * Package-private, so only code in this package calls it; it narrows the result to
     * HubBaseResponse subtypes.
     */
    final <T extends HubBaseResponse, R extends BaseRequest<T>> T requestWrapper(R request) throws HubServerException {
        return requestForObject(request);
    }

    private <T, R extends BaseRequest<T>> T requestForObject(final R request) throws HubServerException {
        try {
            return postRequestForObject(request);
        } catch (BaseServerException e) {
            // The log gets the full exception, but the new exception keeps only its message and
            // drops the cause.
            this.log.error("", e);
            throw new HubServerException(e.getMessage());
        }
    }

    @Override
    protected void checkHttpStatus(final HttpResponse<String> response) {
        switch (response.getStatus()) {
            case 200:
                break;
            case 403:
                // A readable 403 body becomes a HubServerException carrying the server's message.
                // That exception is unchecked, because this method declares no throws, so the
                // IOException catch does not swallow it. An unreadable body falls back to the
                // status code.
                try {
                    final DaDataErrorResponse daDataErrorResponse = getServerMapper().getMapper()
                        .readValue(response.getBody(), DaDataErrorResponse.class);
                    throw new HubServerException(daDataErrorResponse.getMessage());
                } catch (IOException e) {
                    throw new ServerUnsuccessfulResponseException(response.getStatus());
                }
            case 404:
                // A 404 is reported as having no connection to the server, not as a missing
                // resource.
                throw new HubServerException("Нет связи с сервером");
            default:
                // Every other status, including any 2xx other than 200, is treated as a failure.
                throw new ServerUnsuccessfulResponseException(response.getStatus());
        }
    }
}
