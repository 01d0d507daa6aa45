package ru.cynelin.edo.documents.contacts.meta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Ссылка на файл внутри контейнера: путь
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileInfo")
public class FileInfo {

    @XmlAttribute(name = "Path")
    protected String path;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }
}
