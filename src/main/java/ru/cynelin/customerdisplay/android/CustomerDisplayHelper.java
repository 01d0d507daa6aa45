/*
 * Sends API requests to the display's HTTP server on port 8081 through AbstractServerHelper. It
 * supplies the Unirest GET and POST builders, a JSON content type and the JVM's default language.
 * Any status other than 200, and any BaseResponse with a nonzero error, counts as a failure.
 * postRequestForObject passes failures on with a localized message. postRequestForObjectSilent
 * swallows them and resets the plugin so that reconnection starts again.
 */
package ru.cynelin.customerdisplay.android;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.Locale;

import ru.vallera.pos.customerdisplay.exception.CustomerDisplayException;
import ru.vallera.viki.lang.V;
import ru.cynelin.customerdisplay.android.domain.BaseResponse;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;

/**
 * Хелпер для отправки api запросов на customer display
 */
public class CustomerDisplayHelper extends AbstractServerHelper {
    private final CustomerDisplayAndroidPlugin plugin;
    private final String host;

    public CustomerDisplayHelper(CustomerDisplayAndroidPlugin plugin, String host) {
        this.plugin = plugin;
        // The port is fixed, so only a host name or address is passed in.
        this.host = String.format("http://%s:8081", host);
    }

    @Override
    protected void checkHttpStatus(HttpResponse<String> response) {
        if (response.getStatus() != 200) {
            throw new ServerUnsuccessfulResponseException(V.L("Settings.CustomerDisplay.Exception"), response.getStatus());
        }
    }

    @Override
    public <T, R extends BaseRequest<T>> T postRequestForObject(R request) throws BaseServerException {
        try {
            return super.postRequestForObject(request);
        } catch (ServerUnavailableException e) {
            throw new ServerUnavailableException(V.L("Settings.CustomerDisplay.Exception"), e);
        }
    }

    public <T, R extends BaseRequest<T>> T postRequestForObjectSilent(R request) {
        try {
            return super.postRequestForObject(request);
        } catch (Exception e) {
            // On any failure this resets the plugin to CLOSED and drops its helper, then open
            // registers the reconnect worker again. The caller gets null.
            plugin.interrupt();
            plugin.open();
            return null;
        }
    }

    @Override
    protected HttpRequestWithBody httpPostRequest(String url) {
        return Unirest.post(url)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected <T> T createResponseObject(String source, Class<T> typeRef) {
        try {
            T response = super.createResponseObject(source, typeRef);
            if (response instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) response;
                // An error of null or 0 counts as success; for example, an error of 3 throws with
                // the message from the display.
                if (baseResponse.getError() != null && baseResponse.getError() != 0) {
                    throw new CustomerDisplayException(baseResponse.getMessage());
                }
            }
            return response;
        } catch (IllegalAccessException | InstantiationException | IOException e) {
            try {
                // When typed parsing fails, the body is parsed again as a BaseResponse to report
                // the display's own message. If that also fails, the original parse error's
                // message is used.
                BaseResponse baseResponse = getServerMapper().createAnyData(source, BaseResponse.class);
                throw new CustomerDisplayException(baseResponse.getMessage());
            } catch (IOException ex) {
                throw new BaseServerException(e.getMessage());
            }
        }
    }

    @Override
    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url);
    }

    @Override
    protected String getUrlToHost() {
        return host;
    }
}
