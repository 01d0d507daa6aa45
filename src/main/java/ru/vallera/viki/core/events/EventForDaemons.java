package ru.vallera.viki.core.events;

/**
 * Интерфейс слушателей обрабатываемых демонами
 */
public interface EventForDaemons {
}
