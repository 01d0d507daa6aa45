/*
 * A table row made of an id, a description, an extra style and an ordered list of cells added with
 * put. Equality and hashing use only the id.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Ячейка таблицы, по сути - строка результата продажи
 */
public class TableItem implements IsSerializable {

  /** Номер настройки позиции в таблице */
  private String id;

  /** Наименовение */
  private String description;

  /** Ячейки для отображения строки результата продажи */
  private List<TableField<?>> tableFields = new ArrayList<>();

  /** Доп стиль для строки */
  private String additionalStyle;

  public TableItem() {
  }

  public TableItem(final String id) {
    this.id = id;
  }

  /**
   * Sets the style on the passed field object itself and then appends it. If the same field object
   * is passed twice, it is listed twice and both entries show the style from the last call.
   */
  public TableItem put(final String style, final TableField<?> field) {
    tableFields.add(field.setStyle(style));
    return this;
  }

  public List<TableField<?>> getTableFields() {
    return tableFields;
  }

  public String getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }

  public TableItem setDescription(final String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final TableItem tableItem = (TableItem) o;
    // Compares id only, so rows with the same id but different cells are equal, and two rows with
    // null ids are equal too; the getClass check keeps subclasses apart.
    return Objects.equals(id, tableItem.id);
  }

  @Override
  public int hashCode() {
    // Matches equals: a null id hashes to 0.
    return id != null ? id.hashCode() : 0;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":[id = " + getId() + "]";
  }

  public String getAdditionalStyle() {
    return additionalStyle;
  }

  public TableItem setAdditionalStyle(final String additionalStyle) {
    this.additionalStyle = additionalStyle;
    return this;
  }
}
