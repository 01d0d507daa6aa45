package ru.vallera.pos.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Держит по одному загруженному экземпляру каждой группы настроек.
 * Первый вызов getSettings создает экземпляр и читает его файл (load()), следующие возвращают тот же экземпляр.
 */
public final class SettingsManager {

    private static final Map<Class<?>, Settings<?>> settings = new ConcurrentHashMap<>();

    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Settings<T>> T getSettings(Class<T> settingsClass) {
        Settings<?> result = settings.get(settingsClass);
        return (T) (result != null ? result : create(settingsClass));
    }

    /**
     * Синхронно, без computeIfAbsent: load() одних настроек может сам запросить другие настройки
     */
    private static synchronized Settings<?> create(Class<?> settingsClass) {
        Settings<?> existing = settings.get(settingsClass);
        if (existing != null) {
            return existing;
        }
        try {
            Settings<?> created = ((Settings<?>) settingsClass.getDeclaredConstructor().newInstance()).load();
            settings.put(settingsClass, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create settings " + settingsClass.getName(), e);
        }
    }
}
