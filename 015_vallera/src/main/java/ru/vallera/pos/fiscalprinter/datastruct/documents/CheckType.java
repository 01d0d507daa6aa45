package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Sale or return. A check built from a purchase that is neither keeps a null type.
 */
public enum CheckType {
    SALE, RETURN;
}
