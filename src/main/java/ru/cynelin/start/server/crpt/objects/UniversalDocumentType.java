/*
 * Names three document kinds as plain constants with no attached data.
 */
package ru.cynelin.start.server.crpt.objects;

public enum UniversalDocumentType {
    CONNECT_TAP,

    WRITE_OFF,

    LK_RECEIPT
}
