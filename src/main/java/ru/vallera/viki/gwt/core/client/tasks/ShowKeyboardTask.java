/*
 * Keyboard task whose static factories each build a KeyboardInfo from a type, a layout and a third
 * character argument, then store it through the constructor's setInfo. Every NUMPAD factory uses
 * NUMPAD for both type and layout and differs only in that character, while stringTask is the only
 * factory giving QWERTY with a caller-chosen layout. createGwtEvent wraps the task in a
 * ShowKeyboardEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowKeyboardEvent;

public class ShowKeyboardTask extends Task<KeyboardInfo> implements TaskWithGwtEvent {

   private static final long serialVersionUID = -5638715317152661567L;
    /**
     * Null until setEnabledMainButton runs; unlike the field of the same name in
     * ShowInputDialogTask, its setter returns void.
     */
    private VikiClientProperty<Boolean> enabledMainButton;

   /**
    * Passes null instead of a character, the only factory here that leaves that argument unset.
    */
   public static ShowKeyboardTask integerTask() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, null)
      );
   }

   public static ShowKeyboardTask phoneTask() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '+')
      );
   }

   /**
    * Builds exactly the same KeyboardInfo as dateTask; they are separate methods, so editing one
    * leaves the other unchanged.
    */
   public static ShowKeyboardTask ipTask() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '.')
      );
   }

   public static ShowKeyboardTask doubleTask() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, ',')
      );
   }

   /**
    * Delegates with ',' as the default, so stringTask(layout) gives the same info as
    * stringTask(layout, ',').
    */
   public static ShowKeyboardTask stringTask(KeyboardLayout layout) {
      return stringTask(layout, ',');
   }

   public static ShowKeyboardTask stringTask(KeyboardLayout layout, char delimiter) {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.QWERTY, layout, delimiter)
      );
   }

   public static ShowKeyboardTask dateTask() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '.')
      );
   }

   public static ShowKeyboardTask timeTask() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, ':')
      );
   }

   /**
    * Uses the em dash character, not a hyphen, so code comparing the character against '-' will
    * not match it.
    */
   public static ShowKeyboardTask integerRange() {
      return new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '—')
      );
   }

   /**
    * Delegates to the one-argument constructor with a no-argument KeyboardInfo, so this path never
    * leaves the info null.
    */
   public ShowKeyboardTask() {
      this(new KeyboardInfo());
   }

   public ShowKeyboardTask(KeyboardInfo info) {
      setInfo(info);
   }

    public void setEnabledMainButton(VikiClientProperty<Boolean> enabledMainButton) {
        this.enabledMainButton = enabledMainButton;
    }

   public VikiClientProperty<Boolean> getEnabledMainButton() {
        return enabledMainButton;
    }

   @Override
   public GwtEvent createGwtEvent() {
      return new ShowKeyboardEvent(this);
   }
}
