package ru.vallera.viki.core.events;

/**
 * All callbacks are no-op by default, so implementors override only the update outcomes they
 * track.
 */
public interface UpdateEventListener {

    /**
     * Обновление не найдено
     */
    default void eventUpdateNotExists() {
    }

    /**
     * Обновление УТМ не найдено
     */
    default void eventUTMUpdateNotExists() {
    }

    /**
     * Обновление найдено
     */
    default void eventUpdateExists() {
    }

    /**
     * Обновление найдено для УТМ
     */
    default void eventUTMUpdateExists() {
    }

    /**
     * Обновление найдено для кабинета УТМ
     */
    default void eventKabinetUTMUpdateExists() {
    }
}
