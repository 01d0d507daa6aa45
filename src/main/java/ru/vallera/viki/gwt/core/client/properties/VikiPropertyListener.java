/*
 * Callback that receives a property's new value, as pushed by PropertyClientBox.
 */
package ru.vallera.viki.gwt.core.client.properties;

public interface VikiPropertyListener<T> {
  void onChange(T value);
}
