/*
 * Read-only holder of an id and a token string from a token reply, set only through
 * deserialization.
 */
package ru.cynelin.start.server.kabinet.domain.token;

public class CreateTokenResponse {
  private String id;

  private String token;

  public String getId() {
    return id;
  }

  public String getToken() {
    return token;
  }
}
