/*
 * Root of the template file, holding every screen definition in document order.
 */
package ru.vallera.pos.customerdisplay.templates.parser;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "screen"
})
@XmlRootElement(name = "templates")
public class Templates {

    @XmlElement(required = true)
    protected List<Screen> screen;

    // Never returns null. Screens with the same name resolve to the last one, since later entries
    // overwrite earlier ones in TemplateProcessor's map.
    public List<Screen> getScreen() {
        if (screen == null) {
            screen = new ArrayList<>();
        }
        return this.screen;
    }
    
}
