package ru.vallera.pos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so the startup classpath scan can read these values by reflection from the
 * annotated type.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CashPlugin {

    /**
     * Наименование плагина, которое будет уникально указывать в конфигурации
     * @return
     */
    String name();

    /**
     * Класс сущности, для которой плагин реализует функцию
     * @return
     */
    Class mainEntity() default Empty.class;

    /**
     * Дополнительные сущности, которые при необходимости можно прихатчить
     * к основной
     * @return
     */
    Class[] addonEntities() default Empty.class;

    /**
     * Имя скрипта
     * @return
     */
    String sqlScript() default "";

    /**
     * Тип плагина
     * @return
     */
    PluginType type();

    String context() default "";
}
