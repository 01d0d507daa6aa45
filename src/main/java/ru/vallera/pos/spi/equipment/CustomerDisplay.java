package ru.vallera.pos.spi.equipment;

import ru.vallera.pos.spi.Injectable;

/**
 * Устройство, обеспечивающее связь с покупателем
 *
 */
public interface CustomerDisplay extends Injectable {

    /**
     * -1 is a shared invalid-value marker. The append, display and clear defaults below do
     * nothing, so a display that does not override them silently drops those calls.
     */
    int E_INVALID = -1;

    /**
     * Выводит текущий текст на дисплей терминала
     *
     * @param text
     */
    public void setText(String text);

    /**
     * Возвращает количество строк в сообщении, отображаемом дисплеем
     *
     * @return количество строк
     */
    public int getRowsCount();

    /**
     * Возвращает количество колонок в сообщении, отображаемом дисплеем
     *
     * @return количество колонок
     */
    public int getColumnsCount();

    /**
     * Выводит клиентское сообщение на экран
     *
     * @param message клиентское сообщение для вывода
     */
    public default void append(CustomerDisplayMessage message) {
    };

    /**
     * Выводит клиентское сообщение на экран
     *
     * @param message клиентское сообщение для вывода
     */
    public default void display(CustomerDisplayMessage message) {
    };

    /**
     * Очищает дисплей
     */
    public default void clear() {
    };
}
