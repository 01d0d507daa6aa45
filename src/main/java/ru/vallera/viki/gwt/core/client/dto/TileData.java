/*
 * Holds one tile's data as a mutable value that GWT RPC can serialize: name, amount, price, a
 * Base64 image string, a read-only flag for the amount, and a precision. Every setter returns the
 * same instance, so calls can be chained. equals and hashCode both cover all six fields.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Objects;

public class TileData implements IsSerializable {

  /**
   * One shared instance. Any change made through its setters is seen everywhere it is used.
   */
  static final TileData EMPTY_TILE = new TileData();

  private String name;

  private Long amount;

  private Long price;

  private String imageBase64;

  private boolean amountReadOnly;

  /**
   * Stays 0.0 unless setPrecision is called.
   */
  private double precision;

  public String getName() {
    return name;
  }

  public TileData setName(final String name) {
    this.name = name;
    return this;
  }

  @Override
  public String toString() {
    // Shows only whether an image exists, never its data. Price and precision are left out.
    return "TileData{" +
      "name='" + name +
      '\'' +
      ", amount='" + amount +
      '\'' +
      (imageBase64 != null ? ", withImage" : "") +
      '}';
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // getClass is used instead of instanceof, so a TileGroup never equals a plain TileData, even
    // when their shared fields match.
    if (o == null || getClass() != o.getClass()) return false;
    final TileData that = (TileData) o;
    // Double.compare treats two NaN precisions as equal and tells 0.0 from -0.0, unlike ==.
    // Objects.equals lets two null names, amounts, prices or images match.
    return amountReadOnly == that.amountReadOnly &&
      Double.compare(precision, that.precision) == 0 &&
      Objects.equals(name, that.name) &&
      Objects.equals(amount, that.amount) &&
      Objects.equals(price, that.price) &&
      Objects.equals(imageBase64, that.imageBase64);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal tiles always hash alike.
    return Objects.hash(name, amount, price, imageBase64, amountReadOnly, precision);
  }

  public String getImageBase64() {
    return imageBase64;
  }

  public TileData setImageBase64(final String imageBase64) {
    this.imageBase64 = imageBase64;
    return this;
  }

  public Long getAmount() {
    return amount;
  }

  /**
   * Null is kept as given, so getAmount can return null.
   */
  public TileData setAmount(final Long amount) {
    this.amount = amount;
    return this;
  }

  /**
   * Only stores the flag. setAmount does not check it.
   */
  public TileData setAmountReadOnly(final boolean amountReadOnly) {
    this.amountReadOnly = amountReadOnly;
    return this;
  }

  public boolean isAmountReadOnly() {
    return amountReadOnly;
  }

  public TileData setPrecision(final double precision) {
    this.precision = precision;
    return this;
  }

  public double getPrecision() {
    return precision;
  }

  public Long getPrice() {
    return price;
  }

  public TileData setPrice(final Long price) {
    this.price = price;
    return this;
  }
}
