package ru.cynelin.start.server.erp;

import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.util.Locale;
import java.util.function.Supplier;

import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.MediaType;

/**
 * Sends requests of the hub protocol (the same paths under "viki/v1") to the Cynelin Exchange
 * module of the ERP. The address is read on every request, so a changed setting takes effect at
 * once.
 */
class ErpServerHelper extends AbstractServerHelper {

    private final Supplier<String> urlToHost;

    ErpServerHelper(Supplier<String> urlToHost) {
        super(10 * 1000, 60 * 1000);
        this.urlToHost = urlToHost;
    }

    @Override
    protected String getUrlToHost() {
        return urlToHost.get();
    }

    @Override
    protected HttpRequestWithBody httpPostRequest(String urlToService) {
        return Unirest.post(urlToService)
                .header("Content-Type", MediaType.JSON_UTF_8.toString())
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }

    @Override
    protected HttpRequest httpGetRequest(String urlToService) {
        return Unirest.get(urlToService)
                .header("Accept-Language", Locale.getDefault().getLanguage());
    }
}
