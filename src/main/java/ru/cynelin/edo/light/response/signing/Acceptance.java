/*
 * Acceptance record combining a ContentCode, a date stored as epoch seconds and an Employee; each
 * setter returns this for chaining.
 */
package ru.cynelin.edo.light.response.signing;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class Acceptance {

  private ContentCode contentCode;
  private Long date;
  private Employee employee;

  public ContentCode getContentCode() {
    return contentCode;
  }

  public Acceptance setContentCode(ContentCode contentCode) {
    this.contentCode = contentCode;
    return this;
  }

  public Long getDate() {
    return date;
  }

  public Acceptance setDate(Long date) {
    this.date = date;
    return this;
  }

  /**
   * Treats the local time as UTC, so one minute past the epoch becomes 60. A null argument throws
   * NullPointerException.
   */
  public Acceptance setDate(LocalDateTime date) {
    this.date = date.toEpochSecond(ZoneOffset.UTC);
    return this;
  }

  public Employee getEmployee() {
    return employee;
  }

  public Acceptance setEmployee(Employee employee) {
    this.employee = employee;
    return this;
  }
}
