/*
 * Reply to a point-of-sale registration holding a UUID token and a catalog id on top of
 * BaseResponse, with chaining setters.
 */
package ru.cynelin.start.server.kontur_market.domain;

import java.util.UUID;

public class RegisterPosResponse extends BaseResponse {
  /**
   * A UUID, the same type the kontur request constructors take as their token argument.
   */
  private UUID token;
  private String catalogId;

  public UUID getToken() {
    return token;
  }

  public RegisterPosResponse setToken(UUID token) {
    this.token = token;
    return this;
  }

  public String getCatalogId() {
    return catalogId;
  }

  public RegisterPosResponse setCatalogId(String catalogId) {
    this.catalogId = catalogId;
    return this;
  }
}
