package ru.cynelin.start.server.hub.edo;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a context is built for the package. Each create method, nested
 * classes included, makes one mapped class known to it.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.cynelin.start.server.hub.edo
     */
    public ObjectFactory() {
    }

    public Файл createФайл() {
        return new Файл();
    }

    public Файл.РегистрацияУчастника createФайлРегистрацияУчастника() {
        return new Файл.РегистрацияУчастника();
    }

    public Файл.РегистрацияУчастника.СписокДоверенных createФайлРегистрацияУчастникаСписокДоверенных() {
        return new Файл.РегистрацияУчастника.СписокДоверенных();
    }

    public Сообщение createСообщение() {
        return new Сообщение();
    }

    public Сообщение.Документ createСообщениеДокумент() {
        return new Сообщение.Документ();
    }

}
