package ru.vallera.pos.fiscalprinter.templates.parser;

/**
 * Разобранный шаблон печатного документа (используется как непрозрачный объект: печатает его драйвер ККТ).
 */
public class Document {
}
