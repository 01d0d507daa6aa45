/*
 * Registry that lets the JAXB context built from this package name create the template classes
 * while unmarshalling.
 */
package ru.vallera.pos.customerdisplay.templates.parser;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Item createItem() {
        return new Item();
    }

    public Templates createTemplates() {
        return new Templates();
    }

    public Line createLine() {
        return new Line();
    }

    public Screen createScreen() {
        return new Screen();
    }
    
}
