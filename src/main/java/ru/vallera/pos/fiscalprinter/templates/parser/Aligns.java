package ru.vallera.pos.fiscalprinter.templates.parser;

/**
 * Выравнивание строки в ширину ленты.
 */
public enum Aligns {
    LEFT,
    CENTER,
    RIGHT
}
