/*
 * Fixed separator segment that is either empty or holds its delimiter. Filling, making the value
 * or appending any key sets the delimiter, while clearing, init or removing a character empties
 * it.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

import org.apache.commons.lang3.StringUtils;

public class BucketDelimiter implements Bucket {
  
  private String delimiter;
  private String value = "";

  public BucketDelimiter(String delimiter) {
    this.delimiter = delimiter;
  }

  @Override
  public void init() {
    value = "";
  }

  public String getDelimiter() {
    return delimiter;
  }

  public void eventDelimiter() {
    value = delimiter;
  }
  
  @Override
  public boolean isFill() {
    return !isEmpty();
  }

  @Override
  public boolean makeValue() {
    value = delimiter;
    return true;
  }

  @Override
  public void clear() {
    value = "";
  }

  @Override
  public boolean isEmpty() {
    return StringUtils.isEmpty(value);
  }

  @Override
  public boolean isNotEmpty() {
    return isFill();
  }

  /**
   * Removing a character drops the whole delimiter at once.
   */
  @Override
  public void dependAndSet() {
    clear();
  }

  @Override
  public void appendAndSet(String key) {
    // The key itself is ignored.
    value = delimiter;
  }

  @Override
  public String getValue() {
    return value;
  }
}
