/*
 * Adds a withHide flag to the base input field. It is false unless set, and its setter returns
 * this.
 */
package ru.vallera.viki.gwt.core.client.card;

/**
 * Аттрибуты обычного поля ввода
 */
public class CardInputReflex extends CardInputReflexBase {

  private boolean withHide;

  public boolean isWithHide() {
    return withHide;
  }

  public CardInputReflex setWithHide(boolean withHide) {
    this.withHide = withHide;
    return this;
  }
}
