package ru.vallera.pos.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Отображение, в котором ключ может повторяться: каждому ключу соответствует список значений в порядке
 * добавления (как повторяющиеся теги документа ФН).
 */
public class NotUniqueKeyMap<K, V> {

    private final Map<K, List<V>> values = new LinkedHashMap<>();

    /** Добавляет значение к ключу (прежние значения ключа сохраняются) */
    public void put(K key, V value) {
        values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /** Все значения ключа (пустой список, если ключа нет) */
    public List<V> get(K key) {
        return Collections.unmodifiableList(values.getOrDefault(key, Collections.emptyList()));
    }

    /** Первое значение ключа или null */
    public V getOnce(K key) {
        List<V> list = values.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Первое значение ключа или defaultValue */
    public V getOnce(K key, V defaultValue) {
        V value = getOnce(key);
        return value != null ? value : defaultValue;
    }

    public boolean containsKey(K key) {
        return values.containsKey(key);
    }

    public Set<K> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void clear() {
        values.clear();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
