package ru.cynelin.start.server.kontur_market;

import java.util.List;

import ru.cynelin.start.server.kontur_market.data.CatalogTask;

/**
 * Обмен с Контур.Маркетом: регистрация кассы, получение заданий и отправка чеков. Пока касса работает с
 * Контур.Маркетом, обмен с Кабинетом и ЭДО недоступен.
 */
public interface KonturMarketConnector {

    /** Касса зарегистрирована в Контур.Маркете */
    boolean isActive();

    /** Почему недоступны функции, которые заменяет Контур.Маркет */
    String getForbiddenText();

    void register();

    void unregister();

    /**
     * Получает новые задания, подтверждая выполнение заданий taskResults.
     */
    List<CatalogTask> poll(List<Long> taskResults);

    /** Отправляет неотправленные чеки */
    void sendPurchases();

    void setStatusListener(StatusListener listener);
}
