/*
 * Marker for fields, kept at runtime so reflection can find it; it declares no elements.
 */
package ru.vallera.viki.gwt.main;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface UI {
}
