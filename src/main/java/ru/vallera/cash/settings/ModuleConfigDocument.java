package ru.vallera.cash.settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Файл настроек модуля (плагина): корневой элемент moduleConfig со списком свойств
 * {@code <property key="..." value="..."/>}.
 */
public class ModuleConfigDocument {

    private final ModuleConfig moduleConfig;

    private ModuleConfigDocument(ModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
    }

    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    /**
     * Чтение файла настроек.
     */
    public static final class Factory {
        private Factory() {
        }

        public static ModuleConfigDocument parse(File file) throws JAXBException {
            ModuleConfig config = (ModuleConfig) JAXBContext.newInstance(ModuleConfig.class)
                    .createUnmarshaller()
                    .unmarshal(file);
            return new ModuleConfigDocument(config);
        }
    }

    @XmlRootElement(name = "moduleConfig")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ModuleConfig {
        @XmlElement(name = "property")
        private List<Property> properties = new ArrayList<>();

        public Property[] getPropertyArray() {
            return properties.toArray(new Property[0]);
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Property {
            @XmlAttribute(name = "key")
            private String key;
            @XmlAttribute(name = "value")
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
