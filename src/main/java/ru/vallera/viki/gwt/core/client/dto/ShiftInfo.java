/*
 * Reports whether a shift is open, together with an optional banner for it.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class ShiftInfo extends Info {

  /** Признак открытости смены */
  private boolean shiftOpened;

  private ShiftBannerInfo shiftBannerInfo;

  public boolean isShiftOpened() {
    return shiftOpened;
  }

  public ShiftInfo setShiftOpened(final boolean shiftOpened) {
    this.shiftOpened = shiftOpened;
    return this;
  }

  public ShiftBannerInfo getShiftBannerInfo() {
    return shiftBannerInfo;
  }

  public ShiftInfo setShiftBannerInfo(final ShiftBannerInfo shiftBannerInfo) {
    this.shiftBannerInfo = shiftBannerInfo;
    return this;
  }

  @Override
  public String toString() {
    // Adds the banner only when it is non-null; a present banner's toString then needs its type to
    // be set.
    return "ShiftInfo{" +
      "opened=" + shiftOpened +
      (shiftBannerInfo != null? ", bannerInfo=" + shiftBannerInfo : "") +
      '}';
  }

}
