/*
 * Describes a basic-auth request to the fixed "api/v1/load" endpoint that expects a String reply
 * and holds the given login, password and token.
 */
package ru.cynelin.start.server.localcrpt.domain;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class LoadTokenRequest extends BasicAuthRequest<String> {
    private final String token;

    public LoadTokenRequest(String login, String pass, String token) {
        super(String.class, "api/v1/load");

        this.setLogin(login);
        this.setPassword(pass);
        this.token = token;
    }

}
