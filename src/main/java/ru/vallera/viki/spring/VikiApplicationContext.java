package ru.vallera.viki.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Контекст Spring кассы из файлов XML в ресурсах (каталог spring/)
 */
public class VikiApplicationContext extends GenericXmlApplicationContext {

    /**
     * Загружает файлы и поднимает контекст
     * @param resourceLocations пути файлов в classpath, например spring/base_configuration.xml
     */
    public VikiApplicationContext(String... resourceLocations) {
        super(resourceLocations);
    }

    /**
     * Пустой контекст с родителем: бины родителя видны в нем. Файлы загружаются load(), затем refresh().
     */
    public VikiApplicationContext(ApplicationContext parent) {
        setParent(parent);
    }
}
