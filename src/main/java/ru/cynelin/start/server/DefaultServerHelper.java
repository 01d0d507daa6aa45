/*
 * A concrete helper whose host and GET and POST builders all return null, so only the inherited
 * client setup, mapper and response handling are usable.
 */
package ru.cynelin.start.server;

import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

public class DefaultServerHelper extends AbstractServerHelper {
    @Override
    protected HttpRequestWithBody httpPostRequest(String url) {
        return null;
    }

    @Override
    protected HttpRequest httpGetRequest(String url) {
        return null;
    }

    @Override
    protected String getUrlToHost() {
        return null;
    }
}
