package ru.cynelin.start.server.kontur_market;

/**
 * Слушатель состояния обмена с Контур.Маркетом.
 */
public interface StatusListener {

    /** Идет отправка данных */
    void onOutgoing();

    /** Связь установлена */
    void onConnected();
}
