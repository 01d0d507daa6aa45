/*
 * Marked string cell that adds no state beyond TableFieldString.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Маркированная ячейка.
 */
public class TableFieldMarked extends TableFieldString {

  public TableFieldMarked(final String value) {
    super(value);
  }

  public TableFieldMarked() {
  }

}
