package ru.vallera.pos.scales;

import java.util.List;
import java.util.function.Consumer;

import ru.cynelin.semver.Version;

/**
 * Весы кассы: выбранный модуль весов (плагин) и управление им.
 */
public interface Scales {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** Все доступные модули весов */
    List<ScalesPlugin> getSupportedScales();

    /** Выбранный модуль весов или null */
    ScalesPlugin getCurrentProvider();

    void setCurrentProvider(ScalesPlugin provider);

    /** Применяет изменившиеся настройки (ищет и подключает весы), сообщая ход работы spinner */
    void onSettingsChanged(Consumer<String> spinner);

    /** Весы подключены и исправны */
    boolean moduleCheckState();

    boolean isInteractive();

    ScalesParameters getParameters();

    /** Версия модуля весов или null */
    Version getPluginVersion();

    WeightInfo getWeight();

    void setWeightMode(WeightMode mode);

    void setZero();

    /** Устанавливает тарой то, что сейчас лежит на весах */
    void setTare();

    /** Подписывает на события весов (вес, ошибки, подключение); через него работает TechProcessEvents.addScaleListener */
    void addListener(ScalesEvent listener);
}
