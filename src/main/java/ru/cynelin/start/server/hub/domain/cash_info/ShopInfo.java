/*
 * Holds the shop's legal and display names, addresses, inn and kpp, built through chained setters
 * and read through getters. Equality and hash code use legalName, shopName, address, inn and kpp
 * but not realAddress, so two shops differing only in realAddress compare equal and hash alike.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.io.Serializable;

public class ShopInfo implements Serializable {
  private static final long serialVersionUID = -1000L;
  private String legalName;
  private String shopName;
  private String address;
  private String realAddress;
  private String inn;
  private String kpp;


  public ShopInfo setLegalName(String legalName) {
    this.legalName = legalName;
    return this;
  }

  public ShopInfo setShopName(String shopName) {
    this.shopName = shopName;
    return this;
  }

  public ShopInfo setAddress(String address) {
    this.address = address;
    return this;
  }

  public ShopInfo setRealAddress(String realAddress) {
    this.realAddress = realAddress;
    return this;
  }

  public ShopInfo setInn(String inn) {
    this.inn = inn;
    return this;
  }

  public ShopInfo setKpp(String kpp) {
    this.kpp = kpp;
    return this;
  }

  public String getLegalName() {
    return legalName;
  }

  public String getShopName() {
    return shopName;
  }

  public String getAddress() {
    return address;
  }

  public String getRealAddress() {
    return realAddress;
  }

  public String getInn() {
    return inn;
  }

  public String getKpp() {
    return kpp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ShopInfo shopInfo = (ShopInfo) o;

    // Each field check treats two nulls as equal and a null against a non-null value as different,
    // returning false on the first mismatch.
    if (legalName != null ? !legalName.equals(shopInfo.legalName) : shopInfo.legalName != null) return false;
    if (shopName != null ? !shopName.equals(shopInfo.shopName) : shopInfo.shopName != null) return false;
    if (address != null ? !address.equals(shopInfo.address) : shopInfo.address != null) return false;
    if (inn != null ? !inn.equals(shopInfo.inn) : shopInfo.inn != null) return false;
    return kpp != null ? kpp.equals(shopInfo.kpp) : shopInfo.kpp == null;
  }

  @Override
  public int hashCode() {
    // Folds the same five fields with multiplier 31, counting null as 0; for example, only
    // legalName set with hash h gives h*31^4, and all fields null gives 0.
    int result = legalName != null ? legalName.hashCode() : 0;
    result = 31 * result + (shopName != null ? shopName.hashCode() : 0);
    result = 31 * result + (address != null ? address.hashCode() : 0);
    result = 31 * result + (inn != null ? inn.hashCode() : 0);
    result = 31 * result + (kpp != null ? kpp.hashCode() : 0);
    return result;
  }
}
