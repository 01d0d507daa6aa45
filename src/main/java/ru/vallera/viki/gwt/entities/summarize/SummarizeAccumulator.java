/*
 * Collects the number typed in the "Summarize" dialog from keys, pasted text and backspace into
 * the integer and fraction strings held by the base class. It reports each change to the listener
 * as the shown text plus the long value that getSum derives from it. notifyListener compares that
 * value with oldValue and passes it on only when it changed or the caller forces it, otherwise
 * null. init resets to two fraction digits and zero price, then feeds "0" as fresh input.
 */
package ru.vallera.viki.gwt.entities.summarize;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.gwt.entities.dialog.BaseNumericAccumulator;

/**
 * Многофункциональная реализация {@link BaseNumericAccumulator} для модального окна "Суммировать".
 *
 */
public class SummarizeAccumulator extends BaseNumericAccumulator {

   private static final Logger log = LoggerFactory.getLogger(SummarizeAccumulator.class);

   private long price;
   private long oldValue;

   /**
    * Конструктор имплементации.
    *
    * @param fractionDigits Количество знаков после запятой.
    */
   public SummarizeAccumulator(int fractionDigits) {
      super(fractionDigits);
   }

   @Override
   public void applyDelimiter(String delimiter) {
      // Only the first delimiter counts; further presses leave afterDelimiter above zero and do
      // nothing. The notification is not forced, so the listener gets a null value unless the sum
      // changed.
      if (afterDelimiter == 0) {
         afterDelimiter++;
         notifyListener(false);
      }
   }

   @Override
   public void applyString(String key) {
      log.debug("Click on '{}'", key);
      changeSum(key);
   }

   @Override
   public void applyBackspace() {
      log.debug("Click on '{}'", "Backspace");
      // With no delimiter entered the last integer character is removed; otherwise a fraction
      // character is removed and afterDelimiter drops, so once it returns to 0 later backspaces
      // edit the integer part again.
      if (afterDelimiter == 0) {
         decimal = doBackspace(decimal);
      } else {
         fraction = doBackspace(fraction);
         afterDelimiter--;
      }
      // Forced, so the listener receives the value even when it equals oldValue.
      notifyListener(true);
   }

   @Override
   public void applyClear() {
      decimal = "";
      fraction = "";
      afterDelimiter = 0;
      notifyListener(true);
   }

   @Override
   public void copy() {
      SystemUtils.setClipboardString(calculateString());
   }

   @Override
   public boolean paste(String clipboard) {
      // Dots are turned into commas before parsing, so "12.5" is checked as "12,5"; text the
      // converter rejects returns false and changes nothing.
      clipboard = StringUtils.replace(clipboard, ".", ",");
      if (BigDecimalConverter.fromString(clipboard, null) != null) {
         Long value = getSum(clipboard);
         // The sum is treated as hundredths and rebuilt as text, e.g. 1250 becomes 12.50.
         clipboard = BigDecimalConverter.toString(BigDecimal.valueOf(value).movePointLeft(2));
         // oldValue is set before changeSum, so a non-forced notification compares against the
         // pasted value.
         oldValue = value;
         changeSum(clipboard);
         return true;
      }
      return false;
   }

   @Override
   public void applyKey(char keyCode) {
      if (afterDelimiter == 0) {
         decimal = doAppendDecimal(decimal, keyCode);
      } else if (afterDelimiter <= fractionDigits) {
         // Digits past fractionDigits are ignored, but the listener is still notified.
         fraction = doAppendFraction(fraction, keyCode);
      }
      notifyListener(false);
   }

   @Override
   protected String calculateString() {
      // Empty or blank input is shown as "0".
      return StringUtils.defaultIfBlank(super.calculateString(), "0");
   }

   @Override
   protected void notifyListener(boolean force) {
      String text = calculateString();
      Long value = getSum(text);
      // Example: two notifications that both yield 1250 send 1250 the first time and null the
      // second, unless force is set.
      if (oldValue != value || force) {
         listener.accept(text, value);
      } else {
         listener.accept(text, null);
      }

      // Текущее значение становится предыдущим для следующего сравнения.
      oldValue = value;
   }

   public long getPrice() {
      return price;
   }

   public void setPrice(long price) {
      this.price = price;
   }

   /**
    * Подготовка модели к заполнению данными (для повторного использования модели при нескольких вызовах модального окна).
    * Метод применяется в случае очищения модального окна.
    */
   public void init() {
      setFractionDigits(2);
      oldValue = 0;
      price = 0;
      applyString("0");
   }

   @Override
   public String toString() {
      return "SummarizeAccumulator{" +
         "formatter=" + Optional.ofNullable(formatter).map(DecimalFormat::toLocalizedPattern).orElse("") +
         ", listener=" + Optional.ofNullable(listener).map(l -> "assigned").orElse("unassigned") +
         ", decimal='" + decimal + '\'' +
         ", fraction='" + fraction + '\'' +
         ", fractionDigits=" + fractionDigits +
         ", afterDelimiter=" + afterDelimiter +
         ", price=" + price +
         ", oldValue=" + oldValue +
         '}';
   }
}
