package ru.vallera.pos.properties;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.properties.entities.GlPropertyEntity;

/**
 * Кэширование значения свойств конфигурационных файлов до перезагрузки кассового приложения
 *
 */
public class CashProperties {

    /**
     * All reads and writes go through this cache. This class only converts between typed values
     * and the stored strings.
     */
    private CashPropertiesCache propertiesCache;
    private final Logger LOG = LoggerFactory.getLogger(CashProperties.class);

    /**
     * @param emf - фабрика менеджеров сущностей для доступа к БД свойств
     */
    public CashProperties(EntityManagerFactory emf) {
        propertiesCache = new CashPropertiesCache(emf);
    }

    /**
     * Добавление глобального слушателя изменения свойства
     *
     * @param listener
     */
    public void addGlobalListener(CashPropertyListener listener) {
        propertiesCache.addGlobalListener(listener);
    }

    /**
     * Удаление глобального слушателя изменения свойства
     *
     * @param listener
     */
    public void removeGlobalListener(CashPropertyListener listener) {
        propertiesCache.removeGlobalListener(listener);
    }

    /**
     * Добавляет слушателя изменения значения свойства
     *
     * @param propertyName - Имя свойства
     * @param listener - Ссылка на слушателя
     */
    public void addListener(String propertyName, CashPropertyListener listener) {
        propertiesCache.addListener(propertyName, listener);
    }

    /**
     * Удаляет слушателя изменения значения свойства
     *
     * @param propertyName - Имя свойства
     */
    public void removeListener(String propertyName) {
        propertiesCache.removeListener(propertyName);
    }

    /**
     * Удаляет свойство по имени
     *
     * @param name
     */
    public void removeProperty(String name) {
        propertiesCache.removeProperty(name);
    }

    /**
     * Возвращает значение свойства в формате Date
     *
     * @param name Наименование свойства
     * @return
     */
    public Date getDate(String name) {
        // Gives null both when the property is absent and when its stored text does not match the
        // converter's date format.
        return propertyToDate(propertiesCache.getProperty(name));
    }

    /**
     * Возвращает значение свойства в формате Date Если свойство отсутствует, берет значение по умолчанию
     *
     * @param name Наименование свойства
     * @param defaultValue - Значение по умолчанию, в случае если свойство не найдено
     * @return
     */
    public Date getDate(String name, Date defaultValue) {
        // A missing property is created and saved with the default, so the default is persisted,
        // not only returned. A null default is stored as null and reads back as null.
        return propertyToDate(propertiesCache.getProperty(name, CashPropertyConverter.dateToString(defaultValue)));
    }

    /**
     * Сохраняет значение свойства в формате Date
     *
     * @param name
     * @param value
     */
    public void setDate(String name, Date value) {
        propertiesCache.setProperty(name, CashPropertyConverter.dateToString(value));
    }

    /**
     * A null property or a null stored value gives null. Parse failures are logged by the
     * converter and also give null.
     */
    private Date propertyToDate(GlPropertyEntity property) {
        if (property != null && property.getPropertyValue() != null) {
            return CashPropertyConverter.stringToDate(property.getPropertyValue());
        } else {
            return null;
        }
    }

    /**
     * Возвращает значение свойства в формате Integer
     *
     * @param name Наименование свойства
     * @return
     */
    public Integer getInt(String name) {
        return propertyToInt(propertiesCache.getProperty(name));
    }

    /**
     * Возвращает значение свойства в формате Integer
     *
     * @param name Наименование свойства
     * @param defaultValue - Значение по умолчанию, в случае если свойство не найдено
     * @return
     */
    public Integer getInt(String name, int defaultValue) {
        // The default is written as decimal text and then parsed back like any stored value; for
        // example, 5 is stored as "5".
        return propertyToInt(propertiesCache.getProperty(name, ((Integer) defaultValue).toString()));
    }

    /**
     * Сохраняет значение свойства в формате Integer
     *
     * @param name
     * @param value
     */
    public void setInt(String name, Integer value) {
        // A null value is stored as null, and getInt later returns null for it.
        propertiesCache.setProperty(name, (value == null) ? null : value.toString());
    }

    private Integer propertyToInt(GlPropertyEntity property) {
        if (property != null && property.getPropertyValue() != null) {
            try {
                // Text outside the int range, such as "3000000000", throws here. The catch turns
                // that into a logged error and a null result instead of failing the caller.
                return Integer.valueOf(property.getPropertyValue());
            } catch (Exception ex) {
                LOG.error("Cannot parse " + property.getPName() + " property (id: " + property.getId() + ")", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Возвращает значение свойства в формате Long
     *
     * @param name Наименование свойства
     * @return
     */
    public Long getLong(String name) {
        return propertyToLong(propertiesCache.getProperty(name));
    }

    /**
     * Возвращает значение свойства в формате Long
     *
     * @param name Наименование свойства
     * @param defaultValue - Значение по умолчанию, в случае если свойство не найдено
     * @return
     */
    public Long getLong(String name, long defaultValue) {
        // Same as getInt but with the long range, so "3000000000" parses here.
        return propertyToLong(propertiesCache.getProperty(name, ((Long) defaultValue).toString()));
    }

    /**
     * Сохраняет значение свойства в формате Long
     *
     * @param name
     * @param value
     */
    public void setLong(String name, Long value) {
        propertiesCache.setProperty(name, (value == null) ? null : value.toString());
    }

    private Long propertyToLong(GlPropertyEntity property) {
        if (property != null && property.getPropertyValue() != null) {
            try {
                return Long.valueOf(property.getPropertyValue());
            } catch (Exception ex) {
                LOG.error("Cannot parse " + property.getPName() + " property (id: " + property.getId() + ")", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Возвращает значение свойства в формате Boolean
     *
     * @param name Наименование свойства
     * @return
     */
    public Boolean getBoolean(String name) {
        return propertyToBoolean(propertiesCache.getProperty(name));
    }

    /**
     * Возвращает значение свойства в формате Boolean
     *
     * @param name Наименование свойства
     * @param defaultValue - Значение по умолчанию, в случае если свойство не найдено
     * @return
     */
    public Boolean getBoolean(String name, boolean defaultValue) {
        return propertyToBoolean(propertiesCache.getProperty(name, ((Boolean) defaultValue).toString()));
    }

    /**
     * Сохраняет значение свойства в формате Boolean
     *
     * @param name
     * @param value
     */
    public void setBoolean(String name, Boolean value) {
        propertiesCache.setProperty(name, (value == null) ? null : value.toString());
    }

    private Boolean propertyToBoolean(GlPropertyEntity property) {
        if (property != null && property.getPropertyValue() != null) {
            try {
                // Boolean.valueOf never throws. Any text other than "true" in any letter case,
                // such as "yes" or "1", reads as false.
                return Boolean.valueOf(property.getPropertyValue());
            } catch (Exception ex) {
                LOG.error("Cannot parse " + property.getPName() + " property (id: " + property.getId() + ")", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Возвращает значение свойства в формате String
     *
     * @param name Наименование свойства
     * @return
     */
    public String getProperty(String name) {
        GlPropertyEntity property = propertiesCache.getProperty(name);
        if (property != null) {
            return property.getPropertyValue();
        } else {
            return null;
        }
    }

    /**
     * Walks the nested property tree one path element per level. Gives null if any level is
     * missing.
     */
    public String getProperty(CashPropertyPath name) {
        GlPropertyEntity property = propertiesCache.getProperty(name);
        if (property != null) {
            return property.getPropertyValue();
        } else {
            return null;
        }
    }

    /**
     * Возвращает значение свойства в формате String
     *
     * @param name Наименование свойства
     * @param defaulValue - Значение по умолчанию, в случае если свойство не найдено
     * @return
     */
    public String getProperty(String name, String defaulValue) {
        // No null check is made here: a missing name is first created by the cache with
        // defaulValue as its value.
        GlPropertyEntity property = propertiesCache.getProperty(name, defaulValue);
        return property.getPropertyValue();
    }

    /**
     * Сохранение значения по пути
     *
     * @param path
     * @param value
     */
    public void setProperty(CashPropertyPath path, String value) {
        propertiesCache.setProperty(path, value);
    }

    /**
     * Сохранение строкового значения свойства
     *
     * @param name
     * @param value
     */
    public void setProperty(String name, String value) {
        propertiesCache.setProperty(name, value);
    }

    /**
     * Получение множества по указанному пути
     *
     * @param path
     * @return
     */
    public Set<String> getPropertiesSet(CashPropertyPath path) {
        // Only child names are returned. Null means some element of the path does not exist.
        Map<String, String> map = getPropertiesMap(path);
        if (map == null) {
            return null;
        }
        // A new set, so callers can change it without touching the cache.
        Set<String> ret = new HashSet<String>();
        ret.addAll(map.keySet());
        return ret;
    }

    /**
     * Получение набора свойст по указанному пути
     *
     * @param path
     * @return
     */
    public Map<String, String> getPropertiesMap(CashPropertyPath path) {
        Map<String, GlPropertyEntity> properties = propertiesCache.getPropertiesMap(path);
        if (properties == null) {
            return null;
        }
        // A fresh map, so changes by the caller do not reach the cached entities. Keys are each
        // child's own name.
        Map<String, String> ret = new HashMap<String, String>();
        if (properties.values() != null) {
            for (GlPropertyEntity v : properties.values()) {
                ret.put(v.getPName(), v.getPropertyValue());
            }
        }
        return ret;
    }

}
