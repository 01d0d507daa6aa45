/*
 * Groups card elements under an optional header. Because items holds any CardReflex, including
 * another group, groups can nest. Every setter returns this, so a group can be built in one
 * chained expression.
 */
package ru.vallera.viki.gwt.core.client.card;

import java.util.List;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Класс задающий список полей группы
 */
public class CardGroupReflex implements CardReflex {

  private String header;
  /**
   * A plain String here, while visibility uses a VikiClientProperty.
   */
  private String additionalStyle;
  private VikiClientProperty<Boolean> visible;
  /**
   * Null until setItems is called; may mix field, button, text and group entries.
   */
  private List<CardReflex> items;

  public CardGroupReflex setHeader(String header) {
    this.header = header;
    return this;
  }

  public String getHeader() {
    return header;
  }

  public String getAdditionalStyle() {
    return additionalStyle;
  }

  public CardGroupReflex setAdditionalStyle(String additionalStyle) {
    this.additionalStyle = additionalStyle;
    return this;
  }

  public List<CardReflex> getItems() {
    return items;
  }

  public CardGroupReflex setItems(List<CardReflex> items) {
    // Stores the given list without copying it.
    this.items = items;
    return this;
  }

  public VikiClientProperty<Boolean> getVisible() {
    return visible;
  }

  public CardGroupReflex setVisible(VikiClientProperty<Boolean> visible) {
    this.visible = visible;
    return this;
  }

}
