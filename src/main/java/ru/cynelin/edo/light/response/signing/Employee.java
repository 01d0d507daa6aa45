/*
 * Employee details whose setters truncate each string to a fixed maximum length: 128 for position,
 * 255 for otherInf, 120 for authority and 60 for each name part. Null input stays null, and every
 * setter returns this for chaining.
 */
package ru.cynelin.edo.light.response.signing;

import org.apache.commons.lang.StringUtils;

public class Employee {

  private String position;
  private String otherInf; //необязательный
  /**
   * Default used when setAuthority is never called. Calling setAuthority with null replaces this
   * default with null.
   */
  private String authority = "Должностные обязанности";
  private String surname;
  private String name;
  private String patronymic;

  public String getPosition() {
    return position;
  }

  public Employee setPosition(String position) {
    // A 200-character position keeps its first 128 characters.
    this.position = StringUtils.left(position, 128);
    return this;
  }

  public String getOtherInf() {
    return otherInf;
  }

  public Employee setOtherInf(String otherInf) {
    this.otherInf = StringUtils.left(otherInf, 255);
    return this;
  }

  public String getAuthority() {
    return authority;
  }

  public Employee setAuthority(String authority) {
    this.authority = StringUtils.left(authority, 120);
    return this;
  }

  public String getSurname() {
    return surname;
  }

  public Employee setSurname(String surname) {
    this.surname = StringUtils.left(surname, 60);
    return this;
  }

  public String getName() {
    return name;
  }

  public Employee setName(String name) {
    this.name = StringUtils.left(name, 60);
    return this;
  }

  public String getPatronymic() {
    return patronymic;
  }

  public Employee setPatronymic(String patronymic) {
    this.patronymic = StringUtils.left(patronymic, 60);
    return this;
  }
}
