package ru.vallera.viki.core.daemons;

/**
 * Both hooks default to no-op, so an implementation overrides only what it needs.
 */
public interface Daemon {

    /**
     * Инициализация демона
     */
    default void init() {
    }

    /**
     * Запуск демона
     */
    default void start() {
    }
}
