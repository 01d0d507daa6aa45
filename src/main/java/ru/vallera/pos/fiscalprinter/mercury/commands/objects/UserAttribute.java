/*
 * Pairs an attribute name with a value, both fixed by the constructor, with no getters or setters.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class UserAttribute {

    private String attrName;
    private String attrValue;

    public UserAttribute(String attrName, String attrValue) {
        this.attrName = attrName;
        this.attrValue = attrValue;
    }
}
