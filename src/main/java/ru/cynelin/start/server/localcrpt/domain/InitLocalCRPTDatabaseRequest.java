/*
 * Describes a basic-auth request to the versioned init endpoint that expects a plain String reply
 * and carries login, password and a token.
 */
package ru.cynelin.start.server.localcrpt.domain;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class InitLocalCRPTDatabaseRequest extends BasicAuthRequest<String> {

    private final String token;

    public InitLocalCRPTDatabaseRequest(String version, String login, String pass, String token) {
        // The version goes into the path as given, so "v1" yields "api/v1/init".
        super(String.class, String.format("api/%s/init", version));

        this.setLogin(login);
        this.setPassword(pass);
        this.token = token;
    }

}
