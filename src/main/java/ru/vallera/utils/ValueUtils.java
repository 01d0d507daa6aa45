package ru.vallera.utils;

import java.io.Serializable;
import java.util.function.Predicate;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Помощники для значений
 */
public final class ValueUtils {

    private ValueUtils() {
    }

    /**
     * value, если оно удовлетворяет условию, иначе defaultValue: (0, v -> v != 0, null) - null
     */
    public static <T> T defaultIf(T value, Predicate<T> keep, T defaultValue) {
        return value != null && keep.test(value) ? value : defaultValue;
    }

    /**
     * Глубокая копия через сериализацию; если объект не копируется - defaultValue
     */
    public static <T> T deepClone(T value, T defaultValue) {
        if (!(value instanceof Serializable)) {
            return defaultValue;
        }
        try {
            @SuppressWarnings("unchecked")
            T copy = (T) SerializationUtils.clone((Serializable) value);
            return copy;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
