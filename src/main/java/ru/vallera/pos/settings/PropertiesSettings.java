package ru.vallera.pos.settings;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.utils.time.Now;

/**
 * Группа настроек в своем файле .properties в каталоге настроек (Constants.PATH_CONFIG).
 * Сеттеры наследников сразу записывают файл.
 */
public abstract class PropertiesSettings<T extends PropertiesSettings<T>> implements Settings<T> {

    /** С этой даты ставка НДС 20% заменяется на 22% */
    private static final LocalDate TAX_22_DATE = LocalDate.of(2026, 1, 1);

    private Path path;
    protected SafeConfiguration settings;

    protected PropertiesSettings(String fileName) {
        this.path = Constants.PATH_CONFIG.resolve(fileName);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T load() {
        try {
            settings = SafeConfiguration.loadProperties(path);
            return (T) this;
        } catch (Exception e) {
            throw new RuntimeException("Unable to load " + path.getFileName(), e);
        }
    }

    /**
     * Переносит настройки в другой файл и читает его
     */
    protected void changePath(Path newPath) {
        this.path = newPath;
        load();
    }

    @Override
    public SafeConfiguration getConfig() {
        return settings;
    }

    @Override
    public void save() {
        SafeConfiguration.writeProperties(path, settings);
    }

    protected void remove(String key) {
        settings.removeProperty(key);
        save();
    }

    protected void setString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            settings.setStringAndSave(key, value);
        }
    }

    protected void setNumber(String key, Number value) {
        setString(key, value == null ? null : String.valueOf(value));
    }

    /**
     * Перечисление хранится по имени константы; неизвестное имя дает значение по умолчанию
     */
    protected <E extends Enum<E>> E getEnum(String key, Class<E> enumClass, E defaultValue) {
        String name = settings.getString(key);
        if (StringUtils.isBlank(name)) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    protected void setEnum(String key, Enum<?> value) {
        setString(key, value == null ? null : value.name());
    }

    /**
     * Множество перечислений хранится через запятую по именам констант; неизвестные имена пропускаются
     */
    protected <E extends Enum<E>> EnumSet<E> getEnumSet(String key, Class<E> enumClass) {
        EnumSet<E> result = EnumSet.noneOf(enumClass);
        String value = settings.getString(key);
        if (StringUtils.isNotBlank(value)) {
            for (String name : StringUtils.split(value, ',')) {
                try {
                    result.add(Enum.valueOf(enumClass, name.trim()));
                } catch (IllegalArgumentException ignored) {
                    // неизвестное значение пропускается
                }
            }
        }
        return result;
    }

    protected void setEnumSet(String key, Set<? extends Enum<?>> values) {
        setString(key, values == null ? null : values.stream().map(Enum::name).collect(Collectors.joining(",")));
    }

    protected LocalDateTime getDateTime(String key) {
        String value = settings.getString(key);
        try {
            return StringUtils.isBlank(value) ? null : LocalDateTime.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    protected ZonedDateTime getZonedDateTime(String key) {
        String value = settings.getString(key);
        try {
            return StringUtils.isBlank(value) ? null : ZonedDateTime.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    protected void setDateTime(String key, Object value) {
        setString(key, value == null ? null : value.toString());
    }

    /**
     * С 01.01.2026 ставка НДС 20% (и расчетная 20/120) в настройке заменяется на 22%
     */
    protected static void switchTax22(Supplier<Tax> getter, Consumer<Tax> setter) {
        if (Now.localDate().isBefore(TAX_22_DATE)) {
            return;
        }
        Tax tax = getter.get();
        if (tax == Tax.NDS_20) {
            setter.accept(Tax.NDS_22);
        } else if (tax == Tax.NDS_20_CALCULATED) {
            setter.accept(Tax.NDS_22_CALCULATED);
        }
    }
}
