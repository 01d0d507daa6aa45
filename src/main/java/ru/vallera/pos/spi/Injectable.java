package ru.vallera.pos.spi;

/**
 * Признак сервиса кассы, который ядро внедряет в плагин (формы, очередь сообщений, информация о станции и т.д.).
 */
public interface Injectable {
}
