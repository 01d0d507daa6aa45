/*
 * Generic table cell holding a typed value, a description and a CSS style, serializable for GWT
 * RPC.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Ячейка для табличного представления списка
 */
public class TableField<T> implements IsSerializable {

  private T value;

  private String description;

  private String style;

  /**
   * Package-private, so cells are created only from this package, for example by the subclasses;
   * it is also the no-argument constructor serialization uses.
   */
  TableField() {
  }

  public void setValue(final T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }

  public TableField<T> setDescription(final String description) {
    this.description = description;
    return this;
  }

  public String getStyle() {
    return style;
  }

  /**
   * Returns this so that TableItem.put can set the style and add the cell in one expression.
   */
  public TableField<T> setStyle(final String style) {
    this.style = style;
    return this;
  }

}
