/*
 * Pairs a ShowKeyboardTask with a BaseAccumulator that holds the typed text. Most methods forward
 * to the accumulator, while setOnHide and setMainButtonSkin also write into the task's info. The
 * default accumulator is a KeyboardAccumulator given setInput as a callback. setAccumulator
 * replaces it, and callbacks set earlier stay on the old one.
 */
package ru.vallera.viki.gwt.keyboard;

import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.BaseAccumulator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;

public class Keyboard {

   private ShowKeyboardTask task;

   private BaseAccumulator accumulator = new KeyboardAccumulator(this::setInput, null);

   public ShowKeyboardTask getTask() {
      return task;
   }

   public Keyboard() {
   }

   public Keyboard(ShowKeyboardTask task) {
      this.task = task;
   }

   public void setInput(String input) {
      // Surrounding whitespace is trimmed and null becomes an empty string before the text is
      // applied.
      this.accumulator.applyString(StringUtils.trimToEmpty(input));
   }

   public BaseAccumulator getAccumulator() {
      return accumulator;
   }

   public void setAccumulator(BaseAccumulator accumulator) {
      this.accumulator = accumulator;
   }

   public String getInputString() {
      return accumulator.getInputString();
   }

   public void setOnMainButtonAction(Consumer<String> onAction) {
      this.accumulator.setOnMainButtonAction(onAction);
   }

   public void setListener(Consumer<String> listener) {
      // Only the first ("open") argument reaches the listener; the second is dropped.
      accumulator.setInputListener((open, hidden) -> listener.accept(open));
   }

   public void reset() {
      accumulator.reset();
   }

   public void setOnHide(Runnable onHide) {
      accumulator.setOnHide(onHide);
      // Needs a task, which only the one-argument constructor sets; the keyboard is marked hidable
      // exactly when a hide callback is given.
      task.getInfo().setHidable(onHide != null);
   }

   public void setMainButtonSkin(ButtonSkin buttonSkin) {
      task.getInfo().setMainIconSkin(buttonSkin);
   }

   @Override
   public String toString() {
      return "Keyboard{" +
         "task=" + task +
         '}';
   }

}
