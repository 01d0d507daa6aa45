package ru.cynelin.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request to a server. The object itself is the JSON body: the base part carries "uuid" and
 * "data" (both left out by mappers that skip nulls), subclasses add their own fields. The response
 * type, the path and the query and header parameters are not part of the body.
 *
 * @param <T> type the response body is read into
 */
public class BaseRequest<T> implements Serializable {
    private static final long serialVersionUID = -3316950924776542313L;

    @JsonIgnore
    private final Class<T> responseType;
    @JsonIgnore
    private final String url;
    @JsonIgnore
    private final Map<String, String> queryParameters = new LinkedHashMap<>();
    @JsonIgnore
    private final Map<String, String> headerParameters = new LinkedHashMap<>();

    private UUID uuid;
    @JsonProperty("data")
    private BaseRequestData data;

    /**
     * @param url path relative to the helper's host, without a leading slash
     */
    public BaseRequest(Class<T> responseType, String url) {
        this(responseType, url, null, null);
    }

    public BaseRequest(Class<T> responseType, String url, UUID uuid) {
        this(responseType, url, uuid, null);
    }

    public BaseRequest(Class<T> responseType, String url, UUID uuid, BaseRequestData data) {
        this.responseType = responseType;
        this.url = url;
        this.uuid = uuid;
        this.data = data;
    }

    public BaseRequest(Class<T> responseType, HubMethodMapping method) {
        this(responseType, method.getUrl());
    }

    public BaseRequest(Class<T> responseType, HubMethodMapping method, UUID uuid) {
        this(responseType, method.getUrl(), uuid);
    }

    public BaseRequest(Class<T> responseType, HubMethodMapping method, UUID uuid, BaseRequestData data) {
        this(responseType, method.getUrl(), uuid, data);
    }

    @JsonIgnore
    public Class<T> getResponseType() {
        return responseType;
    }

    @JsonIgnore
    public String getUrl() {
        return url;
    }

    /**
     * Live map: what is put here is added to the URL as query parameters.
     */
    @JsonIgnore
    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    /**
     * Live map: what is put here is sent as HTTP headers.
     */
    @JsonIgnore
    public Map<String, String> getHeaderParameters() {
        return headerParameters;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Ignored as a JSON accessor: the body is written from the field, so a subclass field of the
     * same name takes its place.
     */
    @JsonIgnore
    public BaseRequestData getData() {
        return data;
    }

    /**
     * Checks the fields the server requires. Nothing is required by default; subclasses throw when
     * a required field is missing.
     */
    public void validate() {
    }
}
