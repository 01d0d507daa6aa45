package ru.vallera.pos.spi;

/**
 * Общий интерфейс слушателей событий кассы.
 */
public interface POSEventListener {
}
