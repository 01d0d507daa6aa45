/*
 * Builds a basic-auth request from a login and password whose reply is read as a GetTokensResponse
 * list.
 */
package ru.cynelin.start.server.kabinet.domain.token;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class GetTokenRequest extends BasicAuthRequest<GetTokensResponse> {

  public GetTokenRequest(String login, String password) {
    super(GetTokensResponse.class);
    setLogin(login);
    setPassword(password);
  }
}
