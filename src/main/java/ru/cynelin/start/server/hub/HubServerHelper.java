/*
 * Sends requests to the hub over HTTP with basic authentication, and makes sure a handshake
 * carrying the UUID has been done before every request except an unregister. requestWrapper is the
 * entry point. It runs checkAndDoHandshake, posts the request, and maps the reply's result code to
 * a return value, a retried call or a HubServerException. The handshaked flag is shared by all
 * calls on one instance and is guarded by the synchronized handshake method. One successful
 * handshake therefore serves later requests until the hub answers NEED_HANDSHAKE. The two
 * callbacks tell the owner when the hub demands an update or reports the cash register as
 * unregistered.
 */
package ru.cynelin.start.server.hub;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.handshake.HandshakeRequest;
import ru.cynelin.start.server.hub.domain.handshake.HandshakeResponse;
import ru.cynelin.start.server.hub.domain.unregister.UnregisterRequest;

public class HubServerHelper extends AbstractServerHelper {

    private static final Logger log = LoggerFactory.getLogger(HubServerHelper.class);

    /**
     * Fixed user name sent with basic authentication on every GET and POST; the password comes
     * from the server settings.
     */
    public static final String USERNAME = "viki";

    private final Runnable onNeedUpdate;
    private final UUID uuid;

    private final ServerSettings serverSettings;
    private final Runnable onDisconnect;
    /**
     * Set true after a handshake returned OK. It is reset to false at the start of handling each
     * handshake reply, so any non-OK result forces a new handshake on the next request.
     */
    private boolean handshaked;

    HubServerHelper(final UUID uuid, final Runnable onDisconnect, final Runnable onNeedUpdate) {
        super (10 * 1000, 60 * 1000);
        this.uuid = uuid;
        this.serverSettings = SettingsManager.getSettings(ServerSettings.class);
        this.onDisconnect = onDisconnect;
        this.onNeedUpdate = onNeedUpdate;
    }

    /**
     * A reply with no result code is returned unchanged, and OK is returned. NEED_HANDSHAKE forces
     * a fresh handshake and calls this method again with the same request. Every other code
     * becomes a HubServerException.
     */
    final <T extends HubBaseResponse, R extends BaseRequest<T>> T requestWrapper(final R request) throws HubServerException {
        try {
            // Unregistering is sent without a handshake.
            if (!(request instanceof UnregisterRequest)) {
                checkAndDoHandshake(false);
            }
            T response = requestForObject(request);
            if (response.getResult() == null) {
                return response;
            }
            switch (response.getResult()) {
                case OK:
                    return response;
                case USER_FAILURE:
                    throw new HubServerException(HubResponseResult.USER_FAILURE, response.getMessage());
                case NEED_UPDATE:
                    throw needUpdateException();
                case NEED_HANDSHAKE:
                    // A handshake answered with NEED_HANDSHAKE would recurse without end, so it is
                    // reported as REQUEST_FAILURE instead.
                    if (request instanceof HandshakeRequest) throw invalidNeedHandshakeException();
                    checkAndDoHandshake(true);
                    return requestWrapper(request);
                case NEED_REGISTERED:
                    log.warn("Cash was unregister");
                    // Notifies the owner before throwing, so it can drop its registered state.
                    onDisconnect.run();
                    throw new HubServerException(HubResponseResult.NEED_REGISTERED);
                case REQUEST_FAILURE:
                    throw new HubServerException(HubResponseResult.REQUEST_FAILURE, response.getMessage());
                default:
                    throw defaultFailureActionException(response);
            }
        } catch (BaseServerException e) {
            throw new HubServerException(HubResponseResult.CONNECTION_FAILURE, e.getMessage());
        } catch (HubServerException e) {
            throw e;
        } catch (Exception e) {
            log.error("Unhandled error on send", e);
            throw new HubServerException(HubResponseResult.UNKNOWN, e);
        }
    }

    /**
     * Runs the update callback each time the exception is built, whether from a regular reply or
     * from a handshake.
     */
    private HubServerException needUpdateException() {
        onNeedUpdate.run();
        return new HubServerException(HubResponseResult.NEED_UPDATE);
    }

    private <T extends HubBaseResponse> HubServerException defaultFailureActionException(final T response) {
        log.error("Server sent bad response: result = {}, message = '{}'",
                response.getResult(), response.getMessage());
        return new HubServerException(response.getResult(), response.getMessage());
    }

    @Override
    protected final String getUrlToHost() {
        // Host h and port 8443 give "h:8443/viki/v1".
        return String.format("%s:%s/%s", serverSettings.getHubHost(), serverSettings.getHubPort(), "viki/v1");
    }

    /**
     * With force false it returns at once if a handshake already succeeded. It is synchronized so
     * concurrent requests do not run parallel handshakes or race on the flag.
     */
    private synchronized void checkAndDoHandshake(final boolean force) throws HubServerException {
        if (handshaked && !force) return;
        HandshakeResponse response = requestForObject(new HandshakeRequest(uuid));
        handshaked = false;
        switch (response.getResult()) {
            case OK:
                handshaked = true;
                return;
            case NEED_UPDATE:
                throw needUpdateException();

            case NEED_HANDSHAKE:
                throw invalidNeedHandshakeException();

            case REQUEST_FAILURE:
                throw new HubServerException(HubResponseResult.REQUEST_FAILURE);
            default:
                throw defaultFailureActionException(response);
        }
    }

    /**
     * Logs a transport failure before rethrowing it unchanged, so requestWrapper can still map it
     * to CONNECTION_FAILURE.
     */
    private <T, R extends BaseRequest<T>> T requestForObject(final R request) throws HubServerException {
        try {
            return postRequestForObject(request);
        } catch (final BaseServerException e) {
            log.error("", e);
            throw e;
        }
    }

    private HubServerException invalidNeedHandshakeException() {
        log.error("{} get for {}", HubResponseResult.NEED_HANDSHAKE, HandshakeRequest.class);
        return new HubServerException(HubResponseResult.REQUEST_FAILURE);
    }

    @Override
    protected final HttpRequestWithBody httpPostRequest(final String urlToService) {
        // Every POST carries a JSON content type, the language of the default locale and the
        // basic-auth credentials.
        return Unirest.post(urlToService)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage())
                .basicAuth(USERNAME, serverSettings.getHubPassword());
    }

    @Override
    protected HttpRequest httpGetRequest(final String urlToService) {
        return Unirest.get(urlToService)
                .header("Accept-Language", Locale.getDefault().getLanguage())
                .basicAuth(USERNAME, serverSettings.getHubPassword());
    }

    @Override
    protected void checkHttpStatus(final HttpResponse<String> response) {
        // Only 200, 201 and 202 are accepted. For any other status the body is parsed as a
        // HubBaseResponse to take its message. A 500 with a blank message, or with an unparsable
        // body, throws with the localized wrong-status text and code 500.
        if (response.getStatus() != 200
            && response.getStatus() != 201
            && response.getStatus() != 202) {
            try {
                HubBaseResponse baseResponse = getServerMapper().createAnyData(response.getBody(), HubBaseResponse.class);
                throw new ServerUnsuccessfulResponseException(StringUtils.defaultIfBlank(baseResponse.getMessage(),
                        V.L("Settings.Network.WrongHTTPStatus")), response.getStatus());
            } catch (IOException e) {
                throw new ServerUnsuccessfulResponseException(V.L("Settings.Network.WrongHTTPStatus"), response.getStatus());
            }
        }
    }

    @Override
    protected String getResponseAsString(final com.mashape.unirest.request.BaseRequest request,
            final String requestName) {
        // The third argument is false only for a request named RegisterRequest and true for every
        // other request.
        return getResponseAsString(request, requestName, !"RegisterRequest".equals(requestName));
    }
}
