package ru.vallera.transport;

/**
 * Объект, который загружается в базу кассы из таблиц, переданных сервером по AMF.
 */
public interface AmfTransferable {
}
