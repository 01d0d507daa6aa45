/*
 * Contract for one segment of bucketed input, such as an hour, delimiter or year.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

public interface Bucket {

    boolean isFill();
    boolean makeValue();
    void clear();
    boolean isEmpty();
    boolean isNotEmpty();
    void dependAndSet();
    void appendAndSet(String key);
    String getValue();
    void init();

}
