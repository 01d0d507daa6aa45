/*
 * Signer details for a signing event. The setters for grounds and organizationGrounds cut values
 * to 255 characters, and the setters for name parts cut them to 60. Details, inn, authority and
 * status are stored unchanged. Every setter returns this.
 */
package ru.cynelin.edo.light.response.signing;

import org.apache.commons.lang.StringUtils;

public class Signer {

  /**
   * Integer rather than int, so authority and status stay null until set, unlike the primitive
   * status codes in the event classes.
   */
  private Integer authority;
  private String details;
  private Integer status;
  /**
   * Default basis text. setGrounds(null) replaces it with null, because StringUtils.left returns
   * null for null input.
   */
  private String grounds = "Должностные обязанности";
  private String organizationGrounds;
  private String inn;
  private String surname;
  private String name;
  private String patronymic;

  public Integer getAuthority() {
    return authority;
  }

  public Signer setAuthority(Integer authority) {
    this.authority = authority;
    return this;
  }

  public String getDetails() {
    return details;
  }

  public Signer setDetails(String details) {
    this.details = details;
    return this;
  }

  public Integer getStatus() {
    return status;
  }

  public Signer setStatus(Integer status) {
    this.status = status;
    return this;
  }

  public String getGrounds() {
    return grounds;
  }

  public Signer setGrounds(String grounds) {
    this.grounds = StringUtils.left(grounds, 255);
    return this;
  }

  public String getOrganizationGrounds() {
    return organizationGrounds;
  }

  public Signer setOrganizationGrounds(String organizationGrounds) {
    this.organizationGrounds = StringUtils.left(organizationGrounds, 255);
    return this;
  }

  public String getInn() {
    return inn;
  }

  /**
   * Stored without trimming or a length limit, unlike the name fields.
   */
  public Signer setInn(String inn) {
    this.inn = inn;
    return this;
  }

  public String getSurname() {
    return surname;
  }

  public Signer setSurname(String surname) {
    // A 75-character surname keeps its first 60 characters.
    this.surname = StringUtils.left(surname, 60);
    return this;
  }

  public String getName() {
    return name;
  }

  public Signer setName(String name) {
    this.name = StringUtils.left(name, 60);
    return this;
  }

  public String getPatronymic() {
    return patronymic;
  }

  public Signer setPatronymic(String patronymic) {
    this.patronymic = StringUtils.left(patronymic, 60);
    return this;
  }
}
