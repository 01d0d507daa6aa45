/*
 * Plain holder pairing a document type with a checksum. Both fields start null and are set and
 * read only through the accessors.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public class EklzDocument {

    private EklzDocumentType documentType;
    private Long checkSum;

    public EklzDocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(EklzDocumentType documentType) {
        this.documentType = documentType;
    }

    public Long getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(Long checkSum) {
        this.checkSum = checkSum;
    }
}
