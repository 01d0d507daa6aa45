/*
 * Read-only view of a recipient: id, extra id, inn, kpp, ogrn, name and address. With no setters
 * or constructor, each field stays null unless something outside these methods assigns it.
 */
package ru.cynelin.edo.light.response.documents;

public class Recipient {

  private Long id;
  private String extraId;
  private String inn;
  private String kpp;
  private String ogrn;
  private String name;
  private String address;

  public Long getId() {
    return id;
  }

  public String getExtraId() {
    return extraId;
  }

  public String getInn() {
    return inn;
  }

  public String getKpp() {
    return kpp;
  }

  public String getOgrn() {
    return ogrn;
  }

  public String getName() {
    return name;
  }

  public String getAddress() {
    return address;
  }

}
