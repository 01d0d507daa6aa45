package ru.vallera.pos.spi.equipment;

import java.time.Duration;

import ru.vallera.pos.api.comm.CommunicationMessage;
import ru.vallera.pos.api.comm.table.Table;

/**
 * Сообщение для вывода на экран покупателя
 *
 */
public class CustomerDisplayMessage {

    /**
     * Null means no display duration was given; every constructor without a duration argument
     * passes null.
     */
    private Duration displayDuration;
    private CommunicationMessage message;
    /**
     * Each constructor fills only one of message and tableMessage and leaves the other null. The
     * setters can still set both.
     */
    private Table tableMessage;

    /**
     * Создает сообщение с отображаемым текстом для вывода на экран покупателя.
     *
     * @param message отображаемый текст
     */
    public CustomerDisplayMessage(String message) {
        this(message, null);
    }

    /**
     * Создает сообщение с отображаемым текстом для вывода на экран покупателя, с указанием длительности его
     * отображения.
     *
     * @param message отображаемый текст
     * @param duration длительность отображения сообщения
     */
    public CustomerDisplayMessage(String message, Duration duration) {
        // The text becomes the third constructor argument of CommunicationMessage, and the other
        // three arguments are null.
        this(new CommunicationMessage(null, null, message, null), duration);
    }

    /**
     * Создает сообщение в формате CommunicationMessage для вывода на экран покупателя.
     *
     * @param message сообщение
     */
    public CustomerDisplayMessage(CommunicationMessage message) {
        this(message, null);
    }

    /**
     * Создает сообщение в формате CommunicationMessage для вывода на экран покупателя, с указанием длительности его
     * отображения.
     *
     * @param message сообщение
     * @param duration длительность отображения сообщения
     */
    public CustomerDisplayMessage(CommunicationMessage message, Duration duration) {
        // The reference is stored as is, so later changes to the passed object show through this
        // message.
        this.message = message;
        displayDuration = duration;
    }

    /**
     * Создает сообщение в виде таблицы для вывода на экран покупателя.
     *
     * @param tableMessage таблица для вывода на экран
     */
    public CustomerDisplayMessage(Table tableMessage) {
        this(tableMessage, null);
    }

    /**
     * Создает сообщение в виде таблицы для вывода на экран покупателя, с указанием длительности его отображения.
     *
     * @param tableMessage таблица для вывода на экран
     * @param duration длительность отображения таблицы
     */
    public CustomerDisplayMessage(Table tableMessage, Duration duration) {
        // message stays null here, so consumers must check which of the two contents is set.
        this.tableMessage = tableMessage;
        displayDuration = duration;
    }

    /**
     * Возвращает длительность отображения сообщения.
     *
     * @return длительность отображения сообщения
     */
    public Duration getDisplayDuration() {
        return displayDuration;
    }

    /**
     * Устанавливает длительность отображения сообщения.
     *
     * @param displayDuration длительность отображения сообщения
     */
    public void setDisplayDuration(Duration displayDuration) {
        this.displayDuration = displayDuration;
    }

    /**
     * Возвращает выводимое сообщение в формате CommunicationMessage.
     *
     * @return выводимое сообщение
     */
    public CommunicationMessage getMessage() {
        return message;
    }

    /**
     * Устанавливает выводимое сообщение в формате CommunicationMessage.
     *
     * @param message выводимое сообщение
     */
    public void setMessage(CommunicationMessage message) {
        this.message = message;
    }

    /**
     * Возвращает выводимое сообщение в формате Table.
     *
     * @return выводимое сообщение
     */
    public Table getTableMessage() {
        return tableMessage;
    }

    /**
     * Устанавливает выводимое сообщение в формате Table.
     *
     * @param tableMessage выводимое сообщение
     */
    public void setTableMessage(Table tableMessage) {
        this.tableMessage = tableMessage;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null", so this never fails on an empty part.
        return "CustomerDisplayMessage{" + "displayDuration=" + displayDuration + ", message=" + message + ", tableMessage=" + tableMessage + '}';
    }

}
