/*
 * Four-digit year segment for date input. Typing stops at four characters, and the value counts as
 * finished only with exactly four, then clamped to 1900..2999. makeValue(String) can first fill an
 * empty year from the whole input text: for a date range from the start date, otherwise from the
 * current year when autoFill is set.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class BucketYear extends BucketNumeric {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2999;

    private static final String RANGE_SEPARATOR = " — ";

    private static final DateTimeFormatter formatter = Pattern.DDMMYYYY_dots.formatter();

    private final boolean autoFill;
  
    public BucketYear(boolean autoFill) {
        super(MIN_YEAR, MAX_YEAR);
        this.autoFill = autoFill; // Подстановка текущего года, если он не введён
    }

    @Override
    public String append(String key) {
        if (StringUtils.length(value) < maxLength) {
          return super.append(key);
        }
        return this.value;
    }

    @Override
    public boolean validateDigit(int digit, String key) {
        // Any digit passes here; append keeps the four-character limit.
        return value.length() <= maxLength;
    }

    @Override
    public boolean isFill() {
        return value.length() == maxLength;
    }

    @Override
    public boolean makeValue() {
        // Fewer than four digits return false and leave the value as typed; 1850 becomes 1900.
        if (StringUtils.length(value) == maxLength) {
          if (getLongValue() < min) {
            value = String.valueOf(min);
          } else if (getLongValue() > max) {
            value = String.valueOf(max);
          }
          return true;
        }
        return false;
    }
    
    public boolean makeValue(String allString) {
        try {
            if (StringUtils.contains(allString, RANGE_SEPARATOR)) {
                LocalDate startDate = LocalDate.parse(StringUtils.substringBefore(allString, RANGE_SEPARATOR), formatter);
                allString = StringUtils.substringAfter(allString, RANGE_SEPARATOR);
                // With no year typed, the end date is parsed in the start date's year.
                LocalDate endDate = LocalDate.parse(allString + (StringUtils.isEmpty(value) ? startDate.getYear() : ""), formatter);
                if (StringUtils.isEmpty(value)) {
                    int startYear = startDate.getYear();
                    int endYear = endDate.getYear();
                    // Since the end then already has the start year, an end before the start, such
                    // as a December start with a January end, moves to the next year.
                    this.value = String.valueOf(endDate.compareTo(startDate) >= 0 ? endYear :
                            ((endDate.withYear(startYear).compareTo(startDate) >= 0 ? startYear : startYear + 1)));
                } else {
                    this.value = String.valueOf(endDate.getYear());
                }
            } else if (autoFill) {
                // An empty year takes the current year from Now.
                LocalDate date = LocalDate.parse(allString + (StringUtils.isEmpty(value) ? Now.localDate().getYear() : ""), formatter);
                this.value = String.valueOf(date.getYear());
            }
        } catch (Exception ignored) {
            return false;
        }
        return makeValue();
    }
}
