/*
 * Builds a token-bearing basic-auth request for registering a point of sale, whose path is chosen
 * by the caller's method name and whose reply is a RegisterPosResponse. The device details (inn,
 * model, name, serial number) are added after construction through setters that return this, so a
 * caller can construct and chain them in one expression.
 */
package ru.cynelin.start.server.kontur_market.domain;

import java.util.UUID;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class RegisterPosRequest extends BasicAuthRequest<RegisterPosResponse> {
  private static final long serialVersionUID = 8250701350862085674L;

  private static final String API_POINT = "kontur.api/v1";
  private String inn;
  private String model;
  private String name;
  private String serialNumber;

  public RegisterPosRequest(UUID token, String userName, String password, String method) {
    // The method argument is appended after the version segment, so a method of "pos" gives the
    // path "kontur.api/v1/pos".
    super(RegisterPosResponse.class, "kontur.api/v1/" + method, token);
    setLogin(userName);
    setPassword(password);
  }

  public String getInn() {
    return inn;
  }

  /**
   * Each setter returns this so the four device fields can be chained right after the constructor.
   */
  public RegisterPosRequest setInn(String inn) {
    this.inn = inn;
    return this;
  }

  public String getModel() {
    return model;
  }

  public RegisterPosRequest setModel(String model) {
    this.model = model;
    return this;
  }

  public String getName() {
    return name;
  }

  public RegisterPosRequest setName(String name) {
    this.name = name;
    return this;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public RegisterPosRequest setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }
}
