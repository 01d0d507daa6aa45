/*
 * Lists the four document kinds that the info classes return from getType.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Тип документа
 */
public enum EgaisDocumentType {
    RESTSACT,
    WAYBILL,
    RETURN_WAYBILL,
    NATTN
}
