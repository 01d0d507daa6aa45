/*
 * One titled amount in a shift's per-payment-type breakdown, serializable for GWT RPC.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class ShiftPaymentInfo implements IsSerializable {

  private String title;

  private long amount;

  public ShiftPaymentInfo() {
  }

  /**
   * Takes a boxed Long but stores a primitive, so a null amount throws on unboxing; addTotals
   * passes only non-null values here.
   */
  public ShiftPaymentInfo(final String title, final Long amount) {
    this.title = title;
    this.amount = amount;
  }

  public String getTitle() {
    return title;
  }

  public ShiftPaymentInfo setTitle(final String title) {
    this.title = title;
    return this;
  }

  public long getAmount() {
    return amount;
  }

  public ShiftPaymentInfo setAmount(final long amount) {
    this.amount = amount;
    return this;
  }

}
