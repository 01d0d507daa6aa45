package ru.cynelin.start.server;

import java.util.function.Function;
import java.util.function.Supplier;

import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import ru.cynelin.server.exceptions.BaseServerException;

/**
 * Posts JSON (Content-Type set) and sends plain GETs to the address the supplier gives. The address is read on
 * every request; when it is not set, the request fails with the given text.
 */
public class JsonServerHelper extends AbstractServerHelper {

    private final Supplier<String> urlToHost;
    private final String urlNotSetText;
    private final Function<String, ? extends RuntimeException> urlNotSetError;

    /** A missing address throws BaseServerException with the text */
    public JsonServerHelper(Supplier<String> urlToHost, String urlNotSetText) {
        this(urlToHost, urlNotSetText, BaseServerException::new);
    }

    public JsonServerHelper(Supplier<String> urlToHost, String urlNotSetText, Function<String, ? extends RuntimeException> urlNotSetError) {
        this.urlToHost = urlToHost;
        this.urlNotSetText = urlNotSetText;
        this.urlNotSetError = urlNotSetError;
    }

    @Override
    protected HttpRequestWithBody httpPostRequest(String url) {
        return Unirest.post(url).header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    @Override
    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url);
    }

    @Override
    protected String getUrlToHost() {
        String url = urlToHost.get();
        if (url == null) {
            throw urlNotSetError.apply(urlNotSetText);
        }
        return url;
    }
}
