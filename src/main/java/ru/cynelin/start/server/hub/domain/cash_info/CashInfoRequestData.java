/*
 * Carries the cash register report sent in a CASH_INFO request: shop data, device data,
 * registration settings, two expiry dates, local time and the reported software version. Each
 * setter stores its argument and returns this, so callers build the object in one chained
 * expression. Equality and hash code rest on the same field set, so instances can be compared or
 * used as set and map keys.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.update.UpdateProduct;

@SuppressWarnings({"unused", "squid:S1948"})
public class CashInfoRequestData implements BaseRequestData {
  private static final long serialVersionUID = 7932094838831111276L;

  private ShopInfo shopInfo;
  private KKTInfo kktInfo;
  private KKTRegistrationInfo kktRegistrationInfo;
  private ZonedDateTime jacartaExpireDate;
  private String utmClientRegId;
  private boolean isFN;
  private LocalDateTime kktExpireDate;
  private ZonedDateTime localTime;
  // Stays null until setVersion is called, and never holds more than one entry because setVersion
  // replaces it with an immutable single-element set.
  private Set<DeviceVersion> versions;

  // Builds the entry from the product's project and product names plus the given version string; a
  // second call discards the first entry instead of adding to it.
  public CashInfoRequestData setVersion(UpdateProduct product, String version) {
    versions = Collections.singleton(new DeviceVersion(product.getProject(), product.getProduct(), version));
    return this;
  }

  public CashInfoRequestData setShopInfo(ShopInfo shopInfo) {
    this.shopInfo = shopInfo;
    return this;
  }

  public CashInfoRequestData setKktInfo(KKTInfo kktInfo) {
    this.kktInfo = kktInfo;
    return this;
  }

  public CashInfoRequestData setKktRegistrationInfo(KKTRegistrationInfo kktRegistrationInfo) {
    this.kktRegistrationInfo = kktRegistrationInfo;
    return this;
  }

  public CashInfoRequestData setJacartaExpireDate(ZonedDateTime jacartaExpireDate) {
    this.jacartaExpireDate = jacartaExpireDate;
    return this;
  }

  public CashInfoRequestData setIsFN(boolean isFN) {
    this.isFN = isFN;
    return this;
  }

  public CashInfoRequestData setKktExpireDate(LocalDateTime kktExpireDate) {
    this.kktExpireDate = kktExpireDate;
    return this;
  }

  public CashInfoRequestData setLocalTime(ZonedDateTime localTime) {
    this.localTime = localTime;
    return this;
  }

  public String getUtmClientRegId() {
    return utmClientRegId;
  }

  public CashInfoRequestData setUtmClientRegId(String utmClientRegId) {
    this.utmClientRegId = utmClientRegId;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CashInfoRequestData that = (CashInfoRequestData) o;
    // isFN is a primitive, so it defaults to false and compares with ==, while the object fields
    // may be null and go through Objects.equals.
    return isFN == that.isFN &&
            Objects.equals(shopInfo, that.shopInfo) &&
            Objects.equals(kktInfo, that.kktInfo) &&
            Objects.equals(kktRegistrationInfo, that.kktRegistrationInfo) &&
            Objects.equals(jacartaExpireDate, that.jacartaExpireDate) &&
            Objects.equals(kktExpireDate, that.kktExpireDate) &&
            Objects.equals(localTime, that.localTime) &&
            Objects.equals(versions, that.versions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(shopInfo, kktInfo, kktRegistrationInfo, jacartaExpireDate, isFN, kktExpireDate, localTime, versions);
  }
}
