/*
 * Describes a block of HTML shown in a card, with an optional visibility property. The HTML can be
 * set only through the constructor.
 */
package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class CardRichTextReflex implements CardReflex {
  private String html;
  private VikiClientProperty<Boolean> visible;

  /**
   * Needed by GWT RPC; leaves html null.
   */
  public CardRichTextReflex() {
  }

  public CardRichTextReflex(String html) {
    this.html = html;
  }

  public String getHTML() {
    return html;
  }

  public VikiClientProperty<Boolean> getVisible() {
    return visible;
  }

  public CardRichTextReflex setVisible(VikiClientProperty<Boolean> visible) {
    this.visible = visible;
    return this;
  }

}
