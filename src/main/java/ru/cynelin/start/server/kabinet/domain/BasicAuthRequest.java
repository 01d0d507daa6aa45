/*
 * Request base carrying a login and password beside the regular request fields. The constructors
 * choose between a hub method mapping and an explicit url, with or without a box id.
 */
package ru.cynelin.start.server.kabinet.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class BasicAuthRequest<T> extends BaseRequest<T> {

    private static final long serialVersionUID = 7024060412138672989L;

    /**
     * The login and password are marked JsonIgnore, so they never appear in the serialized request
     * body.
     */
    @JsonIgnore
    private String login;
    @JsonIgnore
    private String password;

    /**
     * With no target given, the request goes to the INTEGRATIONS method mapping.
     */
    public BasicAuthRequest(Class<T> responseEntityClass) {
        this(responseEntityClass, HubMethodMapping.INTEGRATIONS);
    }

    public BasicAuthRequest(Class<T> responseEntityClass, HubMethodMapping methodMapping) {
        super(responseEntityClass, methodMapping);
    }

    public BasicAuthRequest(Class<T> responseEntityClass, String url) {
        super(responseEntityClass, url);
    }

    public BasicAuthRequest(Class<T> responseEntityClass, String url, UUID boxId) {
        super(responseEntityClass, url, boxId);
    }

    public String getLogin() {
        return login;
    }

    /**
     * The setters return this for chaining, but typed as BasicAuthRequest, so subclass-specific
     * calls cannot follow them in one chain.
     */
    public BasicAuthRequest<T> setLogin(String login) {
        this.login = login;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public BasicAuthRequest<T> setPassword(String password) {
        this.password = password;
        return this;
    }
}
