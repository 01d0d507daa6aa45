/*
 * Holds one template item, with each property bound to an attribute of the item element.
 * TemplateProcessor reads type, width, align and element, and overwrites width when the item is
 * alone on its line.
 */
package ru.vallera.pos.customerdisplay.templates.parser;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "item")
public class Item {

    @XmlAttribute
    protected ContentType type;
    @XmlAttribute
    protected BigInteger row;
    @XmlAttribute
    protected BigInteger width;
    @XmlAttribute
    protected Align align;
    /**
     * Holds the literal text or a data key, depending on type.
     */
    @XmlAttribute
    protected String element;

    public ContentType getType() {
        return type;
    }

    public void setType(ContentType value) {
        this.type = value;
    }

    public BigInteger getRow() {
        return row;
    }

    public void setRow(BigInteger value) {
        this.row = value;
    }

    public BigInteger getWidth() {
        return width;
    }

    public void setWidth(BigInteger value) {
        this.width = value;
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align value) {
        this.align = value;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String value) {
        this.element = value;
    }
    
}
