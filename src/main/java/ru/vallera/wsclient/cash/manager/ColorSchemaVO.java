/*
 * Describes one color schema for JAXB transfer: its name and local name, a preview file reference,
 * and two flags marking whether it is the default schema and whether it is selected.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "colorSchemaVO", propOrder = {
    "defaultSchema",
    "localName",
    "name",
    "previewFile",
    "selected"
})
public class ColorSchemaVO {

    // defaultSchema and selected are independent primitive flags; nothing here keeps only one
    // schema as default or stops several from being marked selected.
    protected boolean defaultSchema;
    protected String localName;
    protected String name;
    // previewFile is held as an opaque String; this class neither opens nor checks it.
    protected String previewFile;
    protected boolean selected;

    public boolean isDefaultSchema() {
        return defaultSchema;
    }

    public void setDefaultSchema(boolean value) {
        this.defaultSchema = value;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String value) {
        this.localName = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPreviewFile() {
        return previewFile;
    }

    public void setPreviewFile(String value) {
        this.previewFile = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

}
