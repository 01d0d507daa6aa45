/*
 * Mutable holder that pairs a message's text with the queue moment at which it should be shown. It
 * is the value passed alongside a key to MessageQueue.enqueue.
 */
package ru.vallera.pos.spi.ui;

/**
 * Параметры отображения сообщения.
 */
public class MessageParameters {
    /** Текст сообщения */
    private String text;
    /** Момент времени, когда нужно отобразить сообщение */
    private MessageQueue.ScheduledMoment scheduledMoment;

    public MessageParameters(String text, MessageQueue.ScheduledMoment scheduledMoment) {
        this.text = text;
        this.scheduledMoment = scheduledMoment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MessageQueue.ScheduledMoment getScheduledMoment() {
        return scheduledMoment;
    }

    public void setScheduledMoment(MessageQueue.ScheduledMoment scheduledMoment) {
        this.scheduledMoment = scheduledMoment;
    }

    @Override
    public String toString() {
        // Wraps both values in single quotes, so a null text or moment prints as 'null'.
        return "MessageParameters{text='" + text + '\'' +
                ", moment='" + scheduledMoment + '\'' +
                '}';
    }
}
