/*
 * Holds one document entry as an Action: fixed title and description strings, a handler, a failed
 * flag, and three VikiClientProperty values for visibility, selection and icon skin that can
 * change after the entry is built. Every setter returns this, so an entry is built in one chained
 * expression. Nothing is validated, so unset fields stay null or false.
 */
package ru.vallera.viki.gwt.core.client.places.acceptance;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;
import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class EgaisDocumentAction implements Action {
  private String title;
  private String description;
  private BaseAction handler;
  /**
   * Visibility and selection are kept as properties rather than plain booleans, so later changes
   * can reach listeners bound to them; this class only stores the references.
   */
  private VikiClientProperty<Boolean> visible;
  private boolean failed;
  private VikiClientProperty<Boolean> selected;
  private VikiClientProperty<String> iconSkin;

  public String getTitle() {
    return title;
  }

  public EgaisDocumentAction setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public EgaisDocumentAction setDescription(String description) {
    this.description = description;
    return this;
  }

  public EgaisDocumentAction setHandler(BaseAction handler) {
    this.handler = handler;
    return this;
  }

  public BaseAction getHandler() {
    return handler;
  }

  public EgaisDocumentAction setVisible(VikiClientProperty<Boolean> visible) {
    this.visible = visible;
    return this;
  }

  public EgaisDocumentAction setSelected(VikiClientProperty<Boolean> selected) {
    this.selected = selected;
    return this;
  }

  public VikiClientProperty<Boolean> getVisible() {
    return this.visible;
  }

  public EgaisDocumentAction setFailed(boolean failed) {
    this.failed = failed;
    return this;
  }

  public boolean isFailed() {
    return failed;
  }

  public VikiClientProperty<Boolean> getSelected() {
    return selected;
  }

  @Override
  public String toString() {
    // Only title and description appear in the text; the handler, the flags and the properties are
    // left out.
    return "EgaisDocumentAction{" +
      "title='" + title + '\'' +
      ", description='" + description + '\'' +
      '}';
  }

  /**
   * Returns the field written by setIconSkin, so the getter and setter names differ for the same
   * value.
   */
  public VikiClientProperty<String> getIcon() {
    return iconSkin;
  }

  public EgaisDocumentAction setIconSkin(VikiClientProperty<String> iconSkin) {
    this.iconSkin = iconSkin;
    return this;
  }
}
