/*
 * Read-only data carrying a refresh token and an email, exposed through getters only.
 */
package ru.cynelin.start.server.hub.domain.documents.welcome;

import java.util.StringJoiner;

import ru.cynelin.domain.BaseRequestData;

public class WelcomeCredentialData implements BaseRequestData {

  private static final long serialVersionUID = 8907688623233100360L;

  private String refreshToken;
  private String email;

  public String getRefreshToken() {
    return refreshToken;
  }

  public String getEmail() {
    return email;
  }

  /**
   * Produces text such as WelcomeCredentialData[refreshToken='abc', email='x']; a null field
   * prints inside the quotes as null.
   */
  @Override
  public String toString() {
    return new StringJoiner(", ", WelcomeCredentialData.class.getSimpleName() + "[", "]")
        .add("refreshToken='" + refreshToken + "'")
        .add("email='" + email + "'")
        .toString();
  }
}
