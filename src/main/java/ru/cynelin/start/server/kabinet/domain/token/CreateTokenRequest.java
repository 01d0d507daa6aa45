/*
 * Builds a basic-auth request from a login and password whose reply is read as a
 * CreateTokenResponse.
 */
package ru.cynelin.start.server.kabinet.domain.token;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class CreateTokenRequest extends BasicAuthRequest<CreateTokenResponse> {

  public CreateTokenRequest(String login, String password) {
    super(CreateTokenResponse.class);
    setLogin(login);
    setPassword(password);
  }
}
