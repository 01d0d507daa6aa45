/*
 * HTTP helper for calls to the ESM service, built on Unirest. The request builders set the JSON
 * and language headers. getResponse sends a request asynchronously and bounds the wait, and
 * checkHttpStatus turns non-success statuses into exceptions. createResponseObject hands back the
 * raw body when a String is asked for, and the base URL comes from ESM settings with a local
 * default.
 */
package ru.cynelin.start.server.esm.service;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.BaseRequest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.server.exceptions.EsmServiceException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;
import ru.cynelin.start.server.esm.ESMSettings;
import ru.cynelin.start.server.esm.domain.EsmErrorResponse;
import ru.cynelin.start.server.exception.HttpStatus;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.vallera.pos.settings.SettingsManager;

public class ESMServiceHelper extends AbstractServerHelper {

    public ESMServiceHelper(ESMServiceMapper esmServiceMapper) {
        super(esmServiceMapper);
    }

    protected final HttpRequestWithBody httpPostRequest(String url) {
        // Accept-Language is the language code of the JVM default locale, for example "ru" under a
        // Russian locale.
        return Unirest.post(url)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url)
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    /**
     * Unlike the POST and GET builders, PUT sends no Accept-Language header.
     */
    protected HttpRequestWithBody httpPutRequest(String url) {
        return Unirest.put(url)
                .header("Accept", MediaType.JSON_UTF_8.toString())
                .header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    protected HttpResponse<String> getResponse(BaseRequest request) throws UnirestException {
        long timeout = 0L;
        Future<HttpResponse<String>> future = null;
        try {
            // The timeout is the first X-REQUEST-TIMEOUT-MS header value on the request, or 30000
            // ms when that header is absent. A non-numeric value throws here, before any request
            // is sent.
            timeout = Long.parseLong(request.getHttpRequest().getHeaders().getOrDefault("X-REQUEST-TIMEOUT-MS", Collections.singletonList(String.valueOf(30_000L))).get(0));

            future = request.asStringAsync();
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e){
            // Only a timeout cancels the pending request, with interruption. future is still null
            // when timeout parsing failed, but that failure is never a TimeoutException.
            if (e instanceof TimeoutException) {
                future.cancel(true);
            }
            log.debug("Request timeout={}ms url={}", timeout, request.getHttpRequest().getUrl());
            // Every failure, including timeout, interruption and execution errors, leaves as a
            // UnirestException wrapping the cause.
            throw new UnirestException(e);
        }
    }

    protected void checkHttpStatus(HttpResponse<String> response) {
        try {
            // Non-success bodies are read as EsmErrorResponse, and blank error text falls back to
            // the description. The exception thrown is EsmServiceException from
            // ru.cynelin.server.exceptions, not this package's ESMServiceException.
            if (!HttpStatus.isSuccess(response.getStatus())) {
                EsmErrorResponse baseResponse = getServerMapper().getMapper().readValue(response.getBody(), EsmErrorResponse.class);
                throw new EsmServiceException(StringUtils.defaultIfBlank(baseResponse.getErrorText(), baseResponse.getErrorDescription()),
                        baseResponse.getErrorCode(),
                        response.getStatus());
            }
        } catch (IOException e) {
            // If the error body cannot be read as EsmErrorResponse, the status is reported with
            // its standard text, or with the response's own status text when that is blank.
            throw new ServerUnsuccessfulResponseException(StringUtils.defaultIfBlank(HttpStatus.getStatusText(response.getStatus()), response.getStatusText()),
                    response.getStatus());
        }
    }

    @Override
    protected  <T> T createResponseObject(String response, Class<T> responseClass) throws IOException, InstantiationException, IllegalAccessException {
        // True for String and its supertypes such as Object, so those callers get the raw body
        // without mapping.
        if (responseClass.isAssignableFrom(String.class)) {
            return (T) response;
        }
        return super.createResponseObject(response, responseClass);
    }

    protected String getUrlToHost() {
        // esm.properties service_url; by default the service on this host
        return StringUtils.defaultIfBlank(SettingsManager.getSettings(ESMSettings.class).getConfig().getString("service_url"), "http://127.0.0.1:51077/api/v1");
    }
}
