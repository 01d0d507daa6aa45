/*
 * Generic request that sends the given token in an X-API-KEY header rather than as a Bearer token.
 */
package ru.cynelin.start.server.crpt.domain;

import ru.cynelin.domain.BaseRequest;

public class ShortKeyRequest<T> extends BaseRequest<T> {
    public ShortKeyRequest(Class<T> classOfR, String url, String token) {
        super(classOfR, url);
        getHeaderParameters().put("X-API-KEY", token);
    }
}
