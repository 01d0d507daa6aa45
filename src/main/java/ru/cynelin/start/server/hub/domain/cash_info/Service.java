/*
 * Immutable value pairing a numeric code with an expiry date; equality and hash code use both, so
 * it works as a set element.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.time.LocalDate;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class Service {
  private final int code;
  private final LocalDate expireDate;

  public Service(int code, LocalDate expireDate) {
    this.code = code;
    this.expireDate = expireDate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Service service = (Service) o;
    // code is boxed for Objects.equals, giving the same result as comparing the ints with ==.
    return Objects.equals(code, service.code) &&
            Objects.equals(expireDate, service.expireDate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(code, expireDate);
  }
}
