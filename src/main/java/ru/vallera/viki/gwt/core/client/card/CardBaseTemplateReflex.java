/*
 * Holds the attributes shared by card fields as plain data. These are dialog actions for returning
 * data and for hide, VikiClientProperty values for read-only, visible, invalid, scroll, display,
 * forbidden and description text and extra style, a placeholder string and a runnable flag. Each
 * accessor only reads or writes its field. Nothing is initialised, so unset references stay null
 * and runnable stays false.
 */
package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Базовый класс для описания атибутов карточки
 */
public class CardBaseTemplateReflex implements CardReflex {

  /**
   * Run when the field returns data; null until setAction is called.
   */
  private DialogAction action;
  private DialogAction hideAction;
  private VikiClientProperty<Boolean> readOnly;
  private VikiClientProperty<Boolean> visible;
  private VikiClientProperty<Boolean> invalid;
  private VikiClientProperty<Boolean> scrollTo;
  private VikiClientProperty<String> displayString;
  private VikiClientProperty<String> forbiddenString;
  private VikiClientProperty<String> descriptionString;
  private VikiClientProperty<String> additionalStyle;
  /**
   * A plain String, unlike the other text attributes, which are wrapped in VikiClientProperty.
   */
  private String placeHolder;
  /**
   * Primitive, so it is false unless setRunnable(true) is called.
   */
  private boolean runnable;

  /**
   * Returns the property as stored, so it is null if it was never set.
   */
  public VikiClientProperty<String> getDisplayString() {
    return displayString;
  }

  public void setDisplayString(VikiClientProperty<String> displayString) {
    this.displayString = displayString;
  }
  
  public String getPlaceHolder() {
    return placeHolder;
  }

  public void setPlaceHolder(String placeHolder) {
    this.placeHolder = placeHolder;
  }  
  
  public void setInvalid(VikiClientProperty<Boolean> invalid) {
    this.invalid = invalid;
  }

  public VikiClientProperty<Boolean> getInvalid() {
    return invalid;
  }

  public VikiClientProperty<Boolean> getVisible() {
    return visible;
  }

  public void setVisible(VikiClientProperty<Boolean> visible) {
    this.visible = visible;
  }

  /**
   * Stores the property into readOnly; its getter is getReadOnly.
   */
  public void setReadOnly(VikiClientProperty<Boolean> readOnlyProperty){
    this.readOnly = readOnlyProperty;
  }

  /**
   * Метод задающий действие, которое необходимо производить при возврате данных из поля
   *
   * @param action - действие
   */
  public void setAction(DialogAction action) {
    // Unlike the subclass setters, these setters return void, so they cannot be chained.
    this.action = action;
  }

  public DialogAction getAction() {
    return action;
  }

  /**
   * Метод задающий действие, которое необходимо производить при нажатии на клавишу Hide
   *
   * @param hideAction - действие
   */
  public void setHideAction(DialogAction hideAction) {
    this.hideAction = hideAction;
  }

  public DialogAction getHideAction() {
    return hideAction;
  }

  public VikiClientProperty<Boolean> getReadOnly() {
    return readOnly;
  }

  public VikiClientProperty<String> getForbiddenString() {
    return forbiddenString;
  }

  public void setForbiddenString(VikiClientProperty<String> forbiddenString) {
    this.forbiddenString = forbiddenString;
  }

  public VikiClientProperty<String> getDescriptionString() {
    return descriptionString;
  }

  public void setDescriptionString(VikiClientProperty<String> descriptionString) {
    this.descriptionString = descriptionString;
  }

  public VikiClientProperty<Boolean> getScrollTo() {
    return scrollTo;
  }

  public void setScrollTo(VikiClientProperty<Boolean> scrollTo) {
    this.scrollTo = scrollTo;
  }

  public void setAdditionalStyle(VikiClientProperty<String> additionalStyle) {
    this.additionalStyle = additionalStyle;
  }

  public VikiClientProperty<String> getAdditionalStyle() {
    return additionalStyle;
  }

  public void setRunnable(boolean runnable) {
    this.runnable = runnable;
  }

  public boolean isRunnable() {
    return runnable;
  }
}
