/*
 * Numeric segment kept as a digit string, bounded by min..max and by the digit count of max.
 * validateDigit gates each key before appendAndSet adds it; dependAndSet drops the last character
 * and makeValue normalizes the result.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

import org.apache.commons.lang3.StringUtils;

public class BucketNumeric implements BucketInput {
  
  final int maxLength;
  long min;
  long max;
  String value = "";
  
  public BucketNumeric(long min, long max) {
    this.min = min;
    this.max = max;
    this.maxLength = String.valueOf(max).length();
  }

  public BucketNumeric(long max) {
    this(0, max);
  }

  @Override
  public void init() {
    value = "";
  }

  @Override
  public boolean validateDigit(int digit, String key) {
    long newValue = getLongValue() * 10 + digit;
    // Only the length and the upper bound decide: with max 23 and value "2", digit 5 makes 25 and
    // is refused, while digit 3 makes 23 and is accepted.
    return value.length() < maxLength 
        && (newValue >= min || value.length() < maxLength)
        && newValue <= max;
  }

  @Override
  public void appendAndSet(String key) {
    this.value = append(key);
  }

  @Override
  public void dependAndSet() {
    this.value = depend();
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean isNotEmpty() {
    return StringUtils.isNotBlank(value);
  }

  @Override
  public boolean isEmpty() {
    return StringUtils.isBlank(value);
  }

  @Override
  public boolean isFill() {
    // Full once another digit could not fit: for max 23, "3" is full (30 >= 23), while "2" is not.
    return value.length() == maxLength || getLongValue() * 10 >= max;
  }

  @Override
  public void clear() {
    value = "";
  }

  @Override
  public void set(String value) {

  }

  @Override
  public boolean makeValue() {
    if (StringUtils.length(value) <= maxLength) {
      if (getLongValue() < min) {
        value = String.valueOf(min);
      }
      value = getLongValue() == 0 ? "0" : StringUtils.stripStart(value, "0");
    }
    return true;
  }
  
  public String append(String key) {
    return value + key;
  }

  private String depend() {
    return value.substring(0, value.length() - 1);
  }

  protected long getLongValue() {
    String value = this.value;
    return StringUtils.isBlank(value) ? 0 : Long.parseLong(value);
  }
}
