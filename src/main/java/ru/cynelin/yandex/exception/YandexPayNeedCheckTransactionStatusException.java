package ru.cynelin.yandex.exception;

import ru.cynelin.yandex.YandexPaySBP;

/**
 * Результат оплаты неизвестен: нужно запросить состояние операции.
 */
public class YandexPayNeedCheckTransactionStatusException extends RuntimeException {

    private final transient YandexPaySBP plugin;

    public YandexPayNeedCheckTransactionStatusException(String message, YandexPaySBP plugin) {
        super(message);
        this.plugin = plugin;
    }

    public YandexPaySBP getPlugin() {
        return plugin;
    }
}
