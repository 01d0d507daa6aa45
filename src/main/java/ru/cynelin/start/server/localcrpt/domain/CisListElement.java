/*
 * Immutable pair of a code string and a product-group number, used as the element type of the v2
 * cis_list body.
 */
package ru.cynelin.start.server.localcrpt.domain;

public class CisListElement {
  private final String cis;
  private final Integer pg;

  public CisListElement(String cis, Integer pg) {
    this.cis = cis;
    this.pg = pg;
  }

  public String getCis() {
    return cis;
  }

  public Integer getPg() {
    return pg;
  }
}
