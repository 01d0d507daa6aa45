package ru.vallera.pos.scales;

import java.util.List;
import java.util.function.Consumer;

import ru.vallera.pos.CashException;
import ru.cynelin.semver.Version;

/**
 * Модуль весов определенной модели. Ошибки обмена с весами - {@link ru.vallera.pos.scales.exception.ScalesException}.
 */
public interface ScalesPlugin {

    void start() throws CashException;

    /** Весы умеют выполнять команды (обнуление, тара) */
    boolean isInteractive();

    ScalesParameters getParameters();

    /**
     * Ищет весы на портах availablePorts, сообщая ход поиска spinnerConsumer.
     *
     * @return нашлись ли весы
     */
    boolean search(Consumer<String> spinnerConsumer, List<String> availablePorts);

    /** Имя модуля (провайдера) в настройках */
    String getProvider();

    String getPort();

    void setPort(String port);

    void setZero();

    /** Устанавливает тару весом tareWeight граммов */
    void setTare(int tareWeight);

    WeightInfo getWeight();

    /** Название модели для пользователя */
    String getReadableName();

    Version getVersion();
}
