/*
 * Sends statistics requests as JSON over HTTP to the statistics host and port from the server
 * settings, and turns each reply into a result or an exception. The overridden hooks add a JSON
 * content type and the default locale's language to each request. They run the request
 * asynchronously with a bounded wait, and accept a reply only when its status is 200 and its
 * body's result is OK. postRequestWrapper exposes the inherited postRequestForObject to code in
 * this package.
 */
package ru.cynelin.start.server.statistics;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.hub.domain.HubResponseResult;

public class StatisticsServerHelper extends AbstractServerHelper {
    /**
     * Holds the future of the latest request started by getResponse; each call replaces the
     * previous one.
     */
    private final AtomicReference<Future<HttpResponse<String>>> executor = new AtomicReference<>();
    /**
     * Settings are fetched once, when the helper is created.
     */
    private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);

    /**
     * Package-private, so only code in this package can create the helper.
     */
    StatisticsServerHelper() {
        super(5000, 600000);
    }

    @Override
    protected final HttpRequestWithBody httpPostRequest(String url) {
        // The language header carries only the language code of the JVM default locale, such as en
        // for an English locale.
        return Unirest.post(url)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url)
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected final String getUrlToHost() {
        // No scheme is added, so a host of example and port 8080 yield example:8080.
        return String.format("%s:%s", serverSettings.getStatisticsHost(), serverSettings.getStatisticsPort());
    }

    final <T, R extends BaseRequest<T>> T postRequestWrapper(R request) throws BaseServerException {
        return postRequestForObject(request);
    }

    @Override
    protected void checkHttpStatus(HttpResponse<String> response) {
        // Any status other than 200 fails at once with that status, so a 404 becomes an exception
        // carrying 404.
        if (response.getStatus() == 200) {
            try {
                // A 200 body that cannot be read as HubBaseResponse is reported as status 500.
                HubBaseResponse hubResponse = getServerMapper().getMapper()
                        .readValue(response.getBody(), HubBaseResponse.class);
                if (hubResponse.getResult() != HubResponseResult.OK) {
                    // UNKNOWN is reported like an unreadable body, as status 500; any other non-OK
                    // result throws HubServerException with that result's message.
                    if (hubResponse.getResult() == HubResponseResult.UNKNOWN) {
                        throw new ServerUnsuccessfulResponseException(V.L("Settings.Network.WrongHTTPStatus"), 500);
                    } else {
                        throw new HubServerException(hubResponse.getResult().getMessage());
                    }
                }
            } catch (IOException e) {
                throw new ServerUnsuccessfulResponseException(V.L("Settings.Network.WrongHTTPStatus"), 500);
            }
        } else {
            throw new ServerUnsuccessfulResponseException(V.L("Settings.Network.WrongHTTPStatus"), response.getStatus());
        }
    }

    @Override
    protected HttpResponse<String> getResponse(com.mashape.unirest.request.BaseRequest request) {
        Future<HttpResponse<String>> future = null;
        try {
            future = request.asStringAsync();
            // The future is stored before the wait starts.
            executor.set(future);
            // Waits at most three minutes. On timeout the TimeoutException is wrapped in a
            // RuntimeException and the pending request is cancelled.
            return future.get(3, TimeUnit.MINUTES);
        } catch (InterruptedException | NullPointerException e) {
            if (e instanceof InterruptedException) {
                future.cancel(true);
                Thread.currentThread().interrupt();
            }
            throw new CancellationException("Операция прервана");
        } catch (ExecutionException | TimeoutException e) {
            // Only a timeout cancels the future; an ExecutionException means the request has
            // already finished with a failure.
            if (e instanceof TimeoutException && future != null) {
                future.cancel(true);
            }
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
