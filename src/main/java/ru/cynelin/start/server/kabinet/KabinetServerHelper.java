/*
 * Sends requests to the cabinet server through the shared helper base class. Every call made
 * through requestWrapper is posted as JSON to the configured cabinet host. Every request sends the
 * default locale's language. Responses with a status other than 200 or 201 are turned into
 * exceptions. Status 401 maps to a fixed user-name error, and 403 maps to the server's own
 * message.
 */
package ru.cynelin.start.server.kabinet;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import ru.vallera.pos.egais.exceptions.KabinetException;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.kabinet.domain.ErrorKabinetResponse;

/**
 * Класс для работы с сервером кабинета
 */
@Service
public class KabinetServerHelper extends AbstractServerHelper {

    private final Logger log = LoggerFactory.getLogger(this.getClass());
    /**
     * Settings are fetched once, when the helper is created, so the host is read from this
     * instance.
     */
    private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);

    /**
     * Timeouts arrive in seconds and are passed to the base class in milliseconds; for example, 30
     * becomes 30000.
     */
    public KabinetServerHelper(int connectionTimeout, int socketTimeout) {
        super(new KabinetServerMapper(), connectionTimeout * 1000, socketTimeout * 1000);
    }

    /**
     * BaseServerException passes through unchanged. Any other Throwable, Errors included, is
     * logged with its stack trace and rethrown as a BaseServerException that carries only the
     * message.
     */
    public final <T extends HubBaseResponse, R extends BaseRequest<T>> T requestWrapper(R requestBody)
            throws BaseServerException {
        try {
            return requestForObject(requestBody);
        } catch (BaseServerException bse) {
            throw bse;
        } catch (Throwable t) {
            log.error("Unhandled error on send", t);
            throw new BaseServerException(t.getMessage());
        }
    }

    /**
     * Always goes through the POST path of the base class; there is no GET route here.
     */
    private <T, R extends BaseRequest<T>> T requestForObject(R requestBody) throws BaseServerException {
        return postRequestForObject(requestBody);
    }

    @Override
    protected final HttpRequestWithBody httpPostRequest(String url) {
        // The Accept-Language header is the default locale's language code, for example "ru" for a
        // Russian locale.
        return Unirest.post(url).header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected HttpRequest httpGetRequest (String url) {
        // Same language header as POST, but without a Content-Type because there is no body.
        return Unirest.get(url).header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected String getUrlToHost() {
        return  serverSettings.getKabinetHost();
    }

    @Override
    protected void checkHttpStatus(HttpResponse<String> response) {
        // Only 200 and 201 count as success; any other 2xx status still ends up as
        // ServerUnsuccessfulResponseException.
        if(response.getStatus() == 200 || response.getStatus() == 201){
            return;
        }
        else if(response.getStatus() == 401){
                throw new KabinetException(
                            "Неверное имя пользователя", response.getStatus());
        }
        else if (response.getStatus() == 403) {
            try {
                // The 403 body is parsed as ErrorKabinetResponse, and its own message and status
                // replace the HTTP status. The KabinetException is unchecked, so it is not caught
                // by the catch below. The catch only turns parsing failures into the generic
                // status exception.
                ErrorKabinetResponse cabinetError = createResponseObject(response.getBody(), ErrorKabinetResponse.class);
                throw new KabinetException(
                        cabinetError.getMessage(), cabinetError.getStatus());
            } catch (InstantiationException | IllegalAccessException | IOException exception) {
                throw new ServerUnsuccessfulResponseException(response.getStatus());
            }
        }else throw new ServerUnsuccessfulResponseException(response.getStatus());

    }

}
