/*
 * String property with factories for a given value and for an empty property whose value is null.
 */
package ru.vallera.viki.gwt.entities;

public class VikiStringProperty extends VikiProperty<String>  {

    public VikiStringProperty(String value) {
        super(value);
    }

    public static VikiStringProperty of(String value) {
        return new VikiStringProperty(value);
    }

    public static VikiStringProperty empty() {
        return new VikiStringProperty(null);
    }
}
