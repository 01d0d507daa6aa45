/*
 * Bucket taking typed digits, each checked before it is appended.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

public interface BucketInput extends Bucket {
  
  boolean validateDigit(int digit, String key);
  
  void appendAndSet(String key);
  
  void set(String value);
}
