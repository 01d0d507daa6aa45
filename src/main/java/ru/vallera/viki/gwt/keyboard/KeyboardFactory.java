/*
 * Static factory methods that build preconfigured Keyboard instances for numeric, phone, time,
 * date, IP and text input. Each method wraps a KeyboardInfo (keyboard type, layout, and an extra
 * key character or null) in a ShowKeyboardTask and passes it to the Keyboard constructor. Many
 * methods then swap in a specialised accumulator that is given keyboard::setInput, so the text it
 * accumulates is written back to the same keyboard. Because of this, the Keyboard must exist
 * before its accumulator is built, and any validator is attached before setAccumulator is called.
 */
package ru.vallera.viki.gwt.keyboard;

import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.DateAccumulator;
import ru.vallera.viki.gwt.entities.dialog.DateRangeAccumulator;
import ru.vallera.viki.gwt.entities.dialog.DelimitedStringAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.LongRangeAccumulator;
import ru.vallera.viki.gwt.entities.dialog.PhoneAccumulator;
import ru.vallera.viki.gwt.entities.dialog.TimeRangeAccumulator;
import ru.cynelin.utils.validators.Validators;

public class KeyboardFactory {

   public static Keyboard unlimitedIntegerKeyboard() {
      // Keeps the default KeyboardAccumulator, with no extra key and no range check.
      return new Keyboard(new ShowKeyboardTask(new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, null)));
   }

   /**
    * NUMPAD with no extra key. Phone-specific handling comes from PhoneAccumulator, which gets the
    * keyboard's setInput callback and null as its second argument.
    */
   public static Keyboard phoneKeyboard() {
      Keyboard keyboard = new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, null)
         )
      );
      // Created after the keyboard because the method reference binds to this instance. It
      // replaces whatever accumulator the keyboard held before.
      keyboard.setAccumulator(new PhoneAccumulator(keyboard::setInput, null));
      return keyboard;
   }

   /**
    * The ':' extra key is paired with a TimeRangeAccumulator. Its second argument is null, as in
    * the phone and date variants.
    */
   public static Keyboard timeRangeKeyboard() {
      Keyboard keyboard = new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, ':')
         )
      );
      keyboard.setAccumulator(new TimeRangeAccumulator(keyboard::setInput, null));
      return keyboard;
   }

   public static Keyboard longRangeKeyboard() {
      Keyboard keyboard = new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '\u2014')
         )
      );
      // The em dash key separates the two bounds. Each bound must be from 0 to Long.MAX_VALUE.
      keyboard.setAccumulator(new LongRangeAccumulator(keyboard::setInput, 0L, Long.MAX_VALUE));
      return keyboard;
   }

   /**
    * Fixes the lower bound at 0, so longKeyboard(500) is the same as longKeyboard(0, 500).
    */
   public static Keyboard longKeyboard(long maxValue) {
      return longKeyboard(0, maxValue);
   }

   public static Keyboard longKeyboard(long minValue, long maxValue) {
      // No delimiter key. The task validator is combined with the min..max range check.
      KeyboardInfo info = (new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, null)).setHasDelimiter(false);
      Keyboard keyboard = new Keyboard(new ShowKeyboardTask(info));
      DelimitedStringAccumulator accumulator = new DelimitedStringAccumulator(keyboard::setInput);
      // The task-derived validator is checked first, and the range check is chained after it with
      // and(...). The chain is installed before setAccumulator hands the accumulator to the
      // keyboard.
      accumulator.setInputValidator(
         InputValidator
            .of(keyboard.getTask())
            .and(Validators.longRangeValidator(minValue, maxValue))
      );
      keyboard.setAccumulator(accumulator);
      return keyboard;
   }

   /**
    * Builds a plain NUMPAD with no extra key and passes length to
    * Validators.numericStringLengthValidator through the default accumulator's validator.
    */
   public static Keyboard integerKeyboard(int length) {
      Keyboard keyboard = new Keyboard(new ShowKeyboardTask(new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, null)));
      keyboard.getAccumulator().getInputValidator().and(Validators.numericStringLengthValidator(length));
      return keyboard;
   }

   /**
    * Same as integerKeyboard(false), so no '-' key is offered.
    */
   public static Keyboard integerKeyboard() {
      return integerKeyboard(false);
   }

   public static Keyboard integerKeyboard(boolean canNegative) {
      // The '-' key is present only when canNegative is true.
      return new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, canNegative ? '-' : null)
         )
      );
   }

   /**
    * A NUMPAD with a '.' key. The accumulator and validator are whatever the constructor sets up;
    * none is configured here.
    */
   public static Keyboard ipKeyboard() {
      return new Keyboard(new ShowKeyboardTask(new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '.')));
   }

   /**
    * QWERTY type with the caller's layout. maxLength is passed straight to setMaxLength.
    */
   public static Keyboard stringKeyboard(KeyboardLayout layout, Integer maxLength) {
      // The cast holds because the constructor always installs a KeyboardAccumulator.
      Keyboard keyboard = new Keyboard(new ShowKeyboardTask(new KeyboardInfo(KeyboardType.QWERTY, layout, null)));
      ((KeyboardAccumulator) keyboard.getAccumulator()).setMaxLength(maxLength);
      return keyboard;
   }

   public static Keyboard stringKeyboard(KeyboardLayout layout) {
      // Integer.MAX_VALUE means no length limit.
      return stringKeyboard(layout, Integer.MAX_VALUE);
   }

   public static Keyboard doubleKeyboard() {
      // Defaults: min 0, max Double.MAX_VALUE and scale Integer.MAX_VALUE.
      return doubleKeyboard(0d, Double.MAX_VALUE, Integer.MAX_VALUE);
   }

   /**
    * Delegates with min 0 and no scale limit. For example, doubleKeyboard(50.5) becomes
    * doubleKeyboard(0, 50.5, Integer.MAX_VALUE).
    */
   public static Keyboard doubleKeyboard(double maxValue) {
      return doubleKeyboard(0d, maxValue, Integer.MAX_VALUE);
   }

   /**
    * Delegates with min 0 and the caller's scale. For example, doubleKeyboard(10, 2) passes (0,
    * 10, 2) to doubleRangeValidator.
    */
   public static Keyboard doubleKeyboard(double maxValue, int scale) {
      return doubleKeyboard(0d, maxValue, scale);
   }

   /**
    * Every public overload fixes minValue at 0. The validator chain is built the same way as in
    * longKeyboard(min, max): task validator first, then doubleRangeValidator(min, max, scale).
    */
   private static Keyboard doubleKeyboard(double minValue, double maxValue, int scale) {
      // The delimiter key is shown only when scale > 0, so doubleKeyboard(100, 0) has no delimiter
      // key.
      KeyboardInfo info = new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD).setHasDelimiter(scale > 0);
      Keyboard keyboard = new Keyboard(new ShowKeyboardTask(info));
      DelimitedStringAccumulator accumulator = new DelimitedStringAccumulator(keyboard::setInput);
      accumulator.setInputValidator(
         InputValidator
            .of(keyboard.getTask())
            .and(Validators.doubleRangeValidator(minValue, maxValue, scale))
      );
      keyboard.setAccumulator(accumulator);
      return keyboard;
   }

   public static Keyboard dateKeyboard() {
      // '.' is the extra key used to separate date parts.
      Keyboard keyboard = new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '.')
         )
      );
      keyboard.setAccumulator(new DateAccumulator(keyboard::setInput, null));
      return keyboard;
   }

   /**
    * Same NUMPAD layout and '.' key as dateKeyboard. Only the accumulator differs, here a
    * DateRangeAccumulator.
    */
   public static Keyboard dateRangeKeyboard() {
      Keyboard keyboard = new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.NUMPAD, KeyboardLayout.NUMPAD, '.')
         )
      );
      keyboard.setAccumulator(new DateRangeAccumulator(keyboard::setInput, null));
      return keyboard;
   }

   public static Keyboard doubleDotKeyboard() {
      // QWERTY type with the NUMPAD layout, a '.' key and the locker off. No validator is set.
      Keyboard keyboard = new Keyboard(
         new ShowKeyboardTask(
            new KeyboardInfo(KeyboardType.QWERTY, KeyboardLayout.NUMPAD, '.')
               .setLocker(false)
         )
      );

      // The accumulator is replaced without calling setInputValidator, unlike longKeyboard and
      // doubleKeyboard, which attach a range check.
      keyboard.setAccumulator(new DelimitedStringAccumulator(keyboard::setInput));
      return keyboard;
   }

}
