package ru.cynelin.start.server.hub.domain.upload;

import java.util.Collections;
import java.util.Map;

/**
 * Where to upload a file: the id the upload gets, the URL to send it to, and the headers and query
 * parameters that must go with it. Absent maps read as empty.
 */
public class UploadResponseData {
    private String id;
    private String url;
    private Map<String, String> headers;
    private Map<String, String> parameters;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers == null ? Collections.emptyMap() : headers;
    }

    public Map<String, String> getParameters() {
        return parameters == null ? Collections.emptyMap() : parameters;
    }
}
