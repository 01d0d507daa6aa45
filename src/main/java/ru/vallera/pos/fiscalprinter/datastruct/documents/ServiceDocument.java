package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Нефискальный (служебный) документ, который ФР печатает вне чека.
 */
public interface ServiceDocument {
}
