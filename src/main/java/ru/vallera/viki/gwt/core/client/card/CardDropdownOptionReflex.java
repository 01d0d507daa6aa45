package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;

/**
 * Один пункт дропдауна карточки: название, описание, доступность и действие выбора.
 */
public class CardDropdownOptionReflex implements CardReflex {

  private String name;
  private String description;
  private boolean enabled = true;
  private DialogAction action;

  public CardDropdownOptionReflex() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public DialogAction getAction() {
    return action;
  }

  public void setAction(DialogAction action) {
    this.action = action;
  }
}
