package ru.cynelin.scanner;

import java.util.function.Consumer;

/**
 * Сканер штрихкодов на последовательном (виртуальном COM) порту.
 */
public interface SerialBarcodeScanner {

    /** Порт сканера; null, пока сканер не найден */
    String getPort();

    /** Открывает порт и начинает передавать штрихкоды слушателю */
    void start();

    void setListener(Consumer<String> listener);

    /** Порт сканера появился (сканер подключили) */
    void onPortAppear(String port);

    /** Порт сканера пропал (сканер отключили) */
    void onPortDisappear(String port);

    /** Закрывает порт; штрихкоды больше не передаются */
    void setInactive();

    /** Порт открыт, штрихкоды передаются слушателю */
    boolean isActive();

    /**
     * Ищет сканер: показывает пользователю штрихкод testBarcode (showBarcode) и ждет, с какого порта он придет.
     *
     * @param spinner куда сообщать ход поиска
     * @return найден ли сканер (тогда его порт запоминается)
     */
    boolean searchDevice(String testBarcode, Consumer<String> showBarcode, Consumer<String> spinner);

    /** Прерывает поиск */
    void stopSearch();
}
