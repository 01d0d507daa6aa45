/*
 * Product tile data: an item, price, amount, remote id and URL, on top of the name and image kept
 * by TileData. The overrides of the inherited setters narrow the return type to TileProduct. That
 * keeps chains such as new TileProduct().setName(n).setPrice(p).setItem(i) compiling.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class TileProduct extends TileData {

  private String item;

  private Long price;

  private Long amount;

  private String remoteId;

  private String url;

  public String getItem() {
    return item;
  }

  public TileProduct setItem(final String item) {
    this.item = item;
    return this;
  }

  @Override
  public Long getPrice() {
    return price;
  }

  @Override
  public TileProduct setPrice(final Long price) {
    this.price = price;
    return this;
  }

  @Override
  public Long getAmount() {
    return amount;
  }

  @Override
  public TileProduct setAmount(final Long amount) {
    this.amount = amount;
    return this;
  }

  @Override
  public TileProduct setImageBase64(final String imageBase64) {
    // Storage stays in TileData; this override only changes the return type for chaining.
    super.setImageBase64(imageBase64);
    return this;
  }

  @Override
  public TileProduct setName(final String name) {
    super.setName(name);
    return this;
  }

  @Override
  public String toString() {
    return "TileProduct{" +
      "name='" + getName() +
      '\'' +
      ", price='" + getPrice() +
      '\'' +
      ", amount='" + getAmount() +
      '\'' +
      ", item='" + item +
      '\'' +
      (getImageBase64() != null ? ", withImage" : "") +
      '}';
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final TileProduct product = (TileProduct) o;
    // Equality and hashing depend only on item, which must be non-null on this object. Products
    // with the same item but a different price or name are therefore equal.
    return item.equals(product.item);
  }

  @Override
  public int hashCode() {
    return item.hashCode();
  }

  public String getRemoteId() {
    return remoteId;
  }

  public TileProduct setRemoteId(final String remoteId) {
    this.remoteId = remoteId;
    return this;
  }

  public String getUrl() {
    return url;
  }

  public TileProduct setUrl(final String url) {
    this.url = url;
    return this;
  }
}
