/*
 * Two values that tell sale checks from return checks for EklzDocument.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public enum EklzDocumentType {
    CHECK_SALE, CHECK_RETURN
}
