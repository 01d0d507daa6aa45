/*
 * Read-only holder for one event, made of an id, a document type and an object carrying the
 * related document's id.
 */
package ru.cynelin.edo.light.response;

import ru.cynelin.edo.light.response.documents.DocumentType;

public class Event {

    private String id;

    private DocumentType type;

    private ObjectWithId document;

    public String getId() {
        return id;
    }

    public DocumentType getType() {
        return type;
    }

    public ObjectWithId getDocument() {
        return document;
    }
}
