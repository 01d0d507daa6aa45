/*
 * Dialog with optional left, right, close and report actions, plus caption, description,
 * information and checkbox properties. generateTask registers every action and property on the
 * shadow to build the client task. Unless keyboard input is ignored, it also registers left and
 * right as default actions. Escape runs the close action if one is set; otherwise it runs the
 * first visible, enabled, non-blue button. Text setters update both the property and the info
 * object so the two stay consistent.
 */
package ru.vallera.viki.gwt.entities.dialog.simple;

import java.util.Optional;
import java.util.stream.Stream;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class SimpleDialogEntity extends Entity<ShowSimpleDialogTask, SimpleDialogShadow, SimpleDialogInfo> {
  private DialogServerAction leftAction;
  private DialogServerAction rightAction;
  private DialogServerAction closeAction;
  private DialogServerAction reportAction;

  private final VikiProperty<String> caption = VikiStringProperty.of("");
  private final VikiProperty<String> description = VikiStringProperty.of("");
  private final VikiProperty<String> information = VikiStringProperty.of("");
  private final VikiBooleanProperty checkBox = VikiBooleanProperty.of(false);
  /**
   * When true, applyRawKey returns false for every key and generateTask registers no default
   * actions.
   */
  private boolean ignoreKeyboard = false;

  /**
   * Copies the info texts into the properties once; later changes should go through the setters,
   * which update both.
   */
  public SimpleDialogEntity(SimpleDialogInfo info) {
    super(info);
    caption.set(info.getCaption());
    description.set(info.getDescription());
    information.set(info.getInformation());
  }

  @Override
  protected ShowSimpleDialogTask generateTask(SimpleDialogShadow shadow) {
    ShowSimpleDialogTask event = new ShowSimpleDialogTask();
    event.setLeftAction(shadow.registerAction(leftAction));
    event.setRightAction(shadow.registerAction(rightAction));
    event.setCloseAction(shadow.registerAction(closeAction));
    event.setReportAction(shadow.registerAction(reportAction));
    event.setDescription(shadow.registerClientProperty(description));
    event.setInformation(shadow.registerClientProperty(information));
    event.setCaption(shadow.registerClientProperty(caption));
    event.setCheckBox(shadow.registerClientProperty(checkBox));
    // Default actions are registered each time a task is generated, so setIgnoreKeyboard must be
    // called before then to affect them.
    if (!ignoreKeyboard) {
      registerDefaultAction(leftAction, rightAction);
    }
    return event;
  }

  @Override
  public boolean applyRawKey(Key keyValue) {
    if (ignoreKeyboard) {
      return false;
    }
    // A key the base class handles ends processing here and returns false.
    if (super.applyRawKey(keyValue)) {
      return false;
    }
    if (!keyValue.isEscape()) {
      return false;
    }
    if (closeAction != null) {
      closeAction.execute();
      return true;
    }
    // without a close action, Escape triggers the first available non-blue button
    DialogServerAction action = Stream.of(leftAction, rightAction)
        .filter(a -> a != null && a.isVisible() && a.isEnabled()
            && a.getInfo().getSkin() != UISkins.BUTTON_BLUE
        )
        .findFirst().orElse(null);
    // Example: if left is blue and right is visible, enabled and another skin, right runs. If left
    // is null and right is disabled, nothing runs and false is returned.
    if (action != null) {
      action.execute();
      return true;
    }
    return false;
  }

  @Override
  protected void applyDefaultAction() {
    // An absent default action, or one that is hidden or disabled, does nothing.
    getDefaultAction()
        .filter(action -> action.isVisible() && action.isEnabled())
        .ifPresent(action -> {
          // For entity-killer actions, the dialog manager closes the dialog before the action's
          // code runs.
          if (action.isEntityKiller()) {
            UIManager.getUISync().getDialogManager().closeDialog();
          }
          action.execute();
        });
  }

  @Override
  protected SimpleDialogShadow generateShadow(int entityId) {
    return new SimpleDialogShadow(entityId);
  }

  public SimpleDialogEntity setLeftAction(DialogServerAction leftAction) {
    this.leftAction = leftAction;
    return this;
  }

  public SimpleDialogEntity setRightAction(DialogServerAction rightAction) {
    this.rightAction = rightAction;
    return this;
  }

  public SimpleDialogEntity setCloseAction(DialogServerAction closeAction) {
    this.closeAction = closeAction;
    return this;
  }

  public SimpleDialogEntity setReportAction(DialogServerAction reportAction) {
    this.reportAction = reportAction;
    return this;
  }

  public Optional<DialogServerAction> getLeftAction() {
    return Optional.ofNullable(leftAction);
  }

  public Optional<DialogServerAction> getRightAction() {
    return Optional.ofNullable(rightAction);
  }

  public Optional<DialogServerAction> getReportAction() {
    return Optional.ofNullable(reportAction);
  }

  public VikiProperty<String> getDescription() {
    return description;
  }

  public SimpleDialogEntity setDescription(String description) {
    this.description.set(description);
    // The property carries the new text to the client, and the info keeps it for later reads.
    getInfo().setDescription(description);
    return this;
  }

  public VikiProperty<String> getInformation() {
    return information;
  }

  public SimpleDialogEntity setInformation(String information) {
    this.information.set(information);
    getInfo().setInformation(information);
    return this;
  }

  public VikiProperty<String> getCaption() {
    return caption;
  }

  public SimpleDialogEntity setCaption(String caption) {
    this.caption.set(caption);
    this.getInfo().setCaption(caption);
    return this;
  }

  public VikiProperty<Boolean> getCheckBox() {
    return checkBox;
  }

  @Override
  public String toString() {
    return super.toString() +
        " [child = SimpleDialogEntity{" +
        "left=" + leftAction +
        ", right=" + rightAction +
        ", close=" + closeAction +
        ", description=" + description +
        ", information=" + information +
        '}';
  }

  /**
   * <p>Разрешение одновременного использования диалога с консолью/другими диалогами</p>
   *
   * @param ignoreKeyboard возможность одновременного использования консоли
   * @return SimpleDialogEntity
   */
  public SimpleDialogEntity setIgnoreKeyboard(boolean ignoreKeyboard) {
    this.ignoreKeyboard = ignoreKeyboard;
    return this;
  }

  public SimpleDialogEntity setStyle(DialogStyle dialogStyle) {
    // With no info object, the style is not stored.
    Optional.ofNullable(getInfo()).ifPresent(info -> info.setStyle(dialogStyle));
    return this;
  }
}
