/*
 * Annotation for types, kept at runtime so reflection can read its required name.
 */
package ru.vallera.pos.menu;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MenuCommand {
    String name();
}
