/*
 * Collects device details reported to the hub: factory and registry identifiers, the fn number and
 * registry name, ffdVersion, registration flags, license, days before expiry and fn fullness.
 * Setters store the value and return this for chaining. Equality and hash code cover the
 * identifiers, version, both registration flags and the license; daysBeforeExpire and fnFullness
 * take no part, so two objects differing only there compare equal.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class KKTInfo {

  private String kktFactoryNumber;
  private String kktRegistryName;
  private String fnNumber;
  private String fnRegistryName;
  private String ffdVersion;
  /**
   * Nullable Boolean: null when never set, distinct from false.
   */
  private Boolean fnRegistered;
  private Boolean kktRegistered;
  private License license;
  private Long daysBeforeExpire;
  private String fnFullness;

  public KKTInfo setLicense(License license) {
    this.license = license;
    return this;
  }

  public KKTInfo setKktFactoryNumber(String kktFactoryNumber) {
    this.kktFactoryNumber = kktFactoryNumber;
    return this;
  }

  public KKTInfo setKktRegistryName(String kktRegistryName) {
    this.kktRegistryName = kktRegistryName;
    return this;
  }

  public KKTInfo setFnNumber(String fnNumber) {
    this.fnNumber = fnNumber;
    return this;
  }

  public KKTInfo setFfdVersion(String ffdVersion) {
    this.ffdVersion = ffdVersion;
    return this;
  }

  public KKTInfo setFnRegistryName(String fnRegistryName) {
    this.fnRegistryName = fnRegistryName;
    return this;
  }

  public KKTInfo setFnRegistered(Boolean fnRegistered) {
    this.fnRegistered = fnRegistered;
    return this;
  }

  /**
   * Takes a primitive boolean that is boxed into the Boolean field, so unlike setFnRegistered this
   * setter can never store null.
   */
  public KKTInfo setKktRegistered(boolean kktRegistered) {
    this.kktRegistered = kktRegistered;
    return this;
  }

  public KKTInfo setDaysBeforeExpire(Long daysBeforeExpire) {
    this.daysBeforeExpire = daysBeforeExpire;
    return this;
  }

  public KKTInfo setFnFullness(String fnFullness) {
    this.fnFullness = fnFullness;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    KKTInfo kktInfo = (KKTInfo) o;
    return Objects.equals(kktFactoryNumber, kktInfo.kktFactoryNumber) &&
            Objects.equals(kktRegistryName, kktInfo.kktRegistryName) &&
            Objects.equals(fnNumber, kktInfo.fnNumber) &&
            Objects.equals(fnRegistryName, kktInfo.fnRegistryName) &&
            Objects.equals(ffdVersion, kktInfo.ffdVersion) &&
            Objects.equals(fnRegistered, kktInfo.fnRegistered) &&
            Objects.equals(kktRegistered, kktInfo.kktRegistered) &&
            Objects.equals(license, kktInfo.license);
  }

  @Override
  public int hashCode() {
    return Objects.hash(kktFactoryNumber, kktRegistryName, fnNumber, fnRegistryName, ffdVersion, fnRegistered, kktRegistered, license);
  }
}
