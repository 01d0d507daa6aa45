/*
 * Read-only status block with a status code, a number string, a LastDoc and an UnsignedDocs;
 * either nested object may be null if never assigned.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class FnInfo {

    private int status;

    private String fnNum;

    private LastDoc lastDoc;

    private UnsignedDocs unsignedDocs;

    public int getStatus() {
        return status;
    }

    public String getFnNum() {
        return fnNum;
    }

    public LastDoc getLastDoc() {
        return lastDoc;
    }

    public UnsignedDocs getUnsignedDocs() {
        return unsignedDocs;
    }
}
