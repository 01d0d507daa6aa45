/*
 * Adds a list of options to the shared card field attributes. setOptions returns this for
 * chaining.
 */
package ru.vallera.viki.gwt.core.client.card;

import java.util.List;

/**
 * Описание популярного дропдауна для карточки
 */
public class CardDropdownReflex extends CardBaseTemplateReflex  {

  private List<CardDropdownOptionReflex> options;

  public List<CardDropdownOptionReflex> getOptions() {
    return options;
  }

  /**
   * Keeps the caller's list reference without copying, so later changes to that list show here.
   */
  public CardDropdownReflex setOptions(List<CardDropdownOptionReflex> options) {
    this.options = options;
    return this;
  }

}
