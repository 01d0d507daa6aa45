/*
 * Pairs a parsed document with a type string. Both setters return this so calls can be chained,
 * and each field stays null until its setter is called.
 */
package ru.cynelin.start.server.hub.taskprocessor.fn_documents;

/**
 * Модель фискального документа вместе с его типом
 */
public class FnDocumentWithType<T> {

    private String type;
    private T document;

    public String getType() {
        return type;
    }

    public FnDocumentWithType<T> setType(String type) {
        this.type = type;
        return this;
    }

    public T getDocument() {
        return document;
    }

    public FnDocumentWithType<T> setDocument(T document) {
        this.document = document;
        return this;
    }

}
