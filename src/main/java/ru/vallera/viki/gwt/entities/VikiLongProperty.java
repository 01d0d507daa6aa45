/*
 * Long-valued property with a static factory; behaviour is inherited from VikiProperty.
 */
package ru.vallera.viki.gwt.entities;

public class VikiLongProperty extends VikiProperty<Long> {

    public VikiLongProperty(Long value) {
        super(value);
    }

    public static VikiLongProperty of(Long value) {
        return new VikiLongProperty(value);
    }

}
