/*
 * Shows a list of settings items as a dialog where the user can choose one and confirm it. The
 * constructor takes the initial selection from the first toggle item whose change property is
 * true. It mirrors whether a selection exists into selectedExists, and that flag controls whether
 * the confirm action is enabled. When the client task is built, each radio item gets a server
 * listener that keeps selected and the flag current, and each item becomes a client action on the
 * shared shadow. Confirm hands the selection to the consumer or falls back to onClose, and Escape
 * runs the close action.
 */
package ru.vallera.viki.gwt.entities.dialog.selectbox;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.SelectBoxInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowSelectBoxTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogShadow;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;

public class SelectBoxEntity<T extends BaseSettingsItem<?>> extends Entity<ShowSelectBoxTask, SimpleDialogShadow, SelectBoxInfo> {
  private DialogServerAction closeAction, confirmAction;
  private Consumer<T> confirmConsumer;
  private T selected;
  /**
   * Kept equal to "selected is non-null" after construction and after every radio listener call,
   * because the confirm action's enabled state is bound to it.
   */
  private final VikiBooleanProperty selectedExists = VikiBooleanProperty.of(false);

  private final List<T> items;


  public SelectBoxEntity(List<T> items, String caption) {
    // Constructors without confirm text create no confirm action, so the consumer can only be
    // reached through setConfirmAction.
    this(items, new SelectBoxInfo(caption), null, null);
  }

  public SelectBoxEntity(List<T> items, String caption, String confirmText) {
    this(items, new SelectBoxInfo(caption), confirmText, null);
  }

  public SelectBoxEntity(List<T> items, Runnable onClose) {
    this(items, new SelectBoxInfo(), null, onClose);
  }

  public SelectBoxEntity(List<T> items, String caption, Runnable onClose) {
    this(items, new SelectBoxInfo(caption), null, onClose);
  }

  public SelectBoxEntity(List<T> items, SelectBoxInfo info, String confirmText, Runnable onClose) {
    super(info);
    this.items = items;
    // Only toggle items are inspected, and the first one whose property is true wins. For example,
    // items [radio A off, radio B on, radio C on] start with B selected; a list with no toggle
    // item starts with nothing selected.
    selected = this.items.stream().filter(i -> i instanceof ToggleSettingsItem)
        .filter(i -> ((ToggleSettingsItem) i).onChangeProperty().get()).findFirst()
        .orElse(null);
    selectedExists.set(Objects.nonNull(selected));
    if (onClose != null) {
      // Built through the two-argument DialogServerAction constructor, which marks the action as
      // an entity killer.
      closeAction = new DialogServerAction(new DialogActionInfo(), onClose);
    }
    // Null or empty confirm text returns here, so confirmAction stays null and no default action
    // is registered.
    if (StringUtils.isEmpty(confirmText)) {
      return;
    }
    // If an item is selected when confirm runs, confirmConsumer must already have been set through
    // setConfirmConsumer. With no selection, onClose runs if it was given.
    confirmAction = new DialogServerAction(new DialogActionInfo(confirmText), () -> {
      if (Objects.nonNull(selected)) {
        confirmConsumer.accept(selected);
      } else if (onClose != null) {
        onClose.run();
      }
    });
    // Confirm is disabled while nothing is selected and becomes enabled when a radio item reports
    // true.
    confirmAction.enabledProperty().bind(selectedExists);
    registerDefaultAction(confirmAction);
  }

  @Override
  protected ShowSelectBoxTask generateTask(SimpleDialogShadow shadow) {
    ShowSelectBoxTask event = new ShowSelectBoxTask();
    // closeAction and confirmAction may still be null here if no onClose or confirm text was
    // supplied.
    event.setCloseAction(shadow.registerAction(closeAction));
    event.setConfirmAction(shadow.registerAction(confirmAction));
    event.setActions(items.stream().map(item -> {
      if (item instanceof RadioSettingsItem) {
        ((RadioSettingsItem) item).onChangeProperty().setServerListener(select -> {
          if (select) {
            selected = item;
          }
          selectedExists.set(Objects.nonNull(selected));
        });
      }
      return item.createClientAction(shadow);
    }).collect(Collectors.toList()));
    return event;
  }

  @Override
  public boolean applyRawKey(Key keyValue) {
    // Escape runs the close action only when the base class did not handle the key and a close
    // action exists; every other case returns false.
    if (!super.applyRawKey(keyValue) && keyValue.isEscape() && closeAction != null) {
      closeAction.execute();
      return true;
    }
    return false;
  }

  @Override
  protected SimpleDialogShadow generateShadow(int entityId) {
    return new SimpleDialogShadow(entityId);
  }

  public SelectBoxEntity<T> setCloseAction(DialogServerAction closeAction) {
    this.closeAction = closeAction;
    return this;
  }

  public SelectBoxEntity<T> setConfirmConsumer(Consumer<T> confirmConsumer) {
    this.confirmConsumer = confirmConsumer;
    return this;
  }

  /**
   * The replacement action is registered as default, but it is not bound to selectedExists and
   * does not call confirmConsumer.
   */
  public SelectBoxEntity<T> setConfirmAction(DialogServerAction confirmAction) {
    this.confirmAction = confirmAction;
    registerDefaultAction(this.confirmAction);
    return this;
  }

  public DialogServerAction getConfirmAction() {
    return confirmAction;
  }

  @Override
  public String toString() {
    return super.toString() + " [child: SelectBox{" +
        "closeAction=" + closeAction +
        ", confirmAction=" + confirmAction +
        ", selected=" + selected +
        ", selectedExists=" + selectedExists +
        ", items=" + items +
        '}' + "]";
  }
}
