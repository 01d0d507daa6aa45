package ru.vallera.viki.gwt.core.client.dto;

/**
 * Значение, которое отображается в виде зеленой галочки.
 */
public class TableFieldLiteralIcon extends TableFieldString {

  public TableFieldLiteralIcon(final String value) {
    super(value);
  }

  /**
   * Leaves the value null.
   */
  public TableFieldLiteralIcon() {
  }

}
