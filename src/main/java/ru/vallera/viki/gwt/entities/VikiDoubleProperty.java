/*
 * Double-valued property with a static factory; all behaviour comes from VikiProperty.
 */
package ru.vallera.viki.gwt.entities;

public class VikiDoubleProperty extends VikiProperty<Double> {
    public VikiDoubleProperty(Double value) {
        super(value);
    }

    public static VikiDoubleProperty of(Double value) {
        return new VikiDoubleProperty(value);
    }

}
