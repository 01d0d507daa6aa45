/*
 * Holds one code entry from the local module's check reply, as bound by Jackson. The JSON keys
 * isBlocked and isGreyGtin are mapped onto the blocked and greyZone fields; sold, mrp and greyZone
 * have only getters, so they are filled from JSON only.
 */
package ru.cynelin.start.server.localcrpt.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CisInfoData {
  private boolean sold;
  @JsonProperty(value = "isBlocked")
  private boolean blocked;
  @JsonProperty(value = "isGreyGtin")
  private boolean greyZone;
  private Long mrp;
  private String gtin;
  private String cis;

  public boolean isBlocked() {
    return blocked;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public String getGtin() {
    return gtin;
  }

  public void setGtin(String gtin) {
    this.gtin = gtin;
  }

  public String getCis() {
    return cis;
  }

  public void setCis(String cis) {
    this.cis = cis;
  }

  /**
   * Leaves out sold and greyZone; mrp is printed in quotes, as null when the reply had none.
   */
  @Override
  public String toString() {
    return "CisInfoData{" +
      "isBlocked=" + blocked +
      ", gtin='" + gtin + '\'' +
      ", cis='" + cis + '\'' +
      ", mrp='" + mrp + '\'' +
      '}';
  }

  public Long getMrp() {
    return mrp;
  }

  public boolean isSold() {
    return sold;
  }

  public boolean isGreyZone() {
    return greyZone;
  }
}
