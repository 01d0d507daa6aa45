package ru.vallera.viki.gwt.core.client.dto;

/**
 * Ячейка для маркированной цены.
 * Задается целая и дробная часть цены.
 */
public class TableFieldMarkedPrice extends TableField<String> {

  /**
   * Defaults to an empty string, not null, when only the price is given.
   */
  private String fraction = "";

  public TableFieldMarkedPrice() {
  }

  /**
   * @param price цена
   */
  public TableFieldMarkedPrice(final String price) {
    // The price goes into value. Fraction stays empty until setFraction is called.
    this.setValue(price);
  }

  public String getFraction() {
    return fraction;
  }

  public TableFieldMarkedPrice setFraction(final String fraction) {
    this.fraction = fraction;
    return this;
  }

}
