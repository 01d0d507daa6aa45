package ru.vallera.viki.core.events;

/**
 * Signal only; the row to delete is not passed in this call.
 */
public interface DeleteEventListener {

    /**
     * Нажата кнопка удалить в таблице
     */
    void eventDeletePressed();
}
