package ru.cynelin.domain;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A request whose JSON body is the given object as is (none for GET): a path relative to the
 * helper's host and the body.
 *
 * @param <T> type the response body is read into
 */
public class JsonBodyRequest<T> extends BaseRequest<T> {

    private static final long serialVersionUID = 1L;

    private final transient Object body;

    public JsonBodyRequest(Class<T> responseType, String url, Object body) {
        super(responseType, url);
        this.body = body;
    }

    @JsonValue
    public Object getBody() {
        return body;
    }
}
