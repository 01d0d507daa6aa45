/*
 * Server-side dialog button that pairs a DialogActionInfo with a Runnable and produces a client
 * DialogAction. The client action's caption and hint are registered as client properties on a
 * shadow. The constructors differ in the entityKiller flag. Those taking only info, only a
 * runnable, a runnable with caption text, or info alone pass true. The two that take a caption
 * property pass false, and the three-argument form passes the flag it is given.
 */
package ru.vallera.viki.gwt.entities.dialog.simple;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.entities.AbstractServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class DialogServerAction extends AbstractServerAction<DialogActionInfo, DialogAction> {

  /**
   * Starts empty and is registered on every client action, so setHint changes are reflected
   * through the registered property.
   */
  private final VikiStringProperty hintProperty = VikiStringProperty.empty();

  private VikiStringProperty captionProperty;

  public DialogServerAction(DialogActionInfo info, Runnable onAction, boolean entityKiller) {
    super(info, onAction, entityKiller);
  }

  public DialogServerAction(Runnable onAction) {
    this(new DialogActionInfo(), onAction);
  }

  public DialogServerAction(Runnable onAction, String caption) {
    this(new DialogActionInfo(caption), onAction);
  }

  public DialogServerAction(DialogActionInfo info, Runnable onAction, VikiStringProperty captionProperty) {
    this(info, onAction, false);
    this.captionProperty = captionProperty;
  }

  public DialogServerAction(Runnable onAction, VikiStringProperty captionProperty) {
    // The property's current value is copied into the info once, and the property itself is kept
    // for registration as a client property.
    this(new DialogActionInfo(captionProperty.get()), onAction, false);
    this.captionProperty = captionProperty;
  }

  public DialogServerAction(DialogActionInfo info, Runnable onAction) {
    super(info, onAction, true);
  }

  public DialogServerAction(DialogActionInfo info) {
    super(info, null, true);
  }

  @Override
  public DialogAction createClientAction(Shadow shadow) {
    DialogAction result = new DialogAction();
    // Without a caption property, no caption property is registered on the client action.
    if (captionProperty != null) {
      result.setCaption(shadow.registerClientProperty(captionProperty));
    }
    result.setHint(shadow.registerClientProperty(hintProperty));
    return result;
  }

  public DialogServerAction setVisible(boolean b) {
    this.visibleProperty().set(b);
    return this;
  }

  public DialogServerAction setEnabled(boolean enabled) {
    this.enabledProperty().set(enabled);
    return this;
  }

  public DialogServerAction setHint(String hint) {
    this.hintProperty.set(hint);
    return this;
  }

  public VikiStringProperty getHintProperty() {
    return hintProperty;
  }

  @Override
  public DialogServerAction setEntityKiller(boolean entityKiller) {
    return (DialogServerAction) super.setEntityKiller(entityKiller);
  }
}
