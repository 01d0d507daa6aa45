package ru.vallera.viki.gwt.core.client.dto;

/**
 * Табличное представление значения в виде строки
 */
public class TableFieldString extends TableField<String> {

  /**
   * Stores the given string as the cell value. Null is stored as is.
   */
  public TableFieldString(final String value) {
    this.setValue(value);
  }

  public TableFieldString() {
  }

}
