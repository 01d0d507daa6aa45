/*
 * Holds one named screen template and its ordered lines, each becoming one display row.
 */
package ru.vallera.pos.customerdisplay.templates.parser;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "line"
})
@XmlRootElement(name = "screen")
public class Screen {

    // Bound as child elements in document order, which is the order of the rendered rows.
    protected List<Line> line;
    @XmlAttribute
    protected String name;

    // Never returns null: an empty list is created on first access.
    public List<Line> getLine() {
        if (line == null) {
            line = new ArrayList<>();
        }
        return this.line;
    }

    // TemplateProcessor matches this name without regard to case.
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
    
}
