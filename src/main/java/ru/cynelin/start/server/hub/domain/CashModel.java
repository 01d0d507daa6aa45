/*
 * Pairs a model identifier with a human-readable model name as request data. Both are set in the
 * constructor and can be replaced through setters that return the instance for chaining.
 */
package ru.cynelin.start.server.hub.domain;

import ru.cynelin.domain.BaseRequestData;

public class CashModel implements BaseRequestData {

    private String model;
    private String readableModel;

    public CashModel(String model, String readableModel) {
        this.model = model;
        this.readableModel = readableModel;
    }

    public String getModel() {
        return model;
    }

    public String getReadableModel() {
        return readableModel;
    }

    public CashModel setModel(String model) {
        this.model = model;
        return this;
    }

    public CashModel setReadableModel(String readableModel) {
        this.readableModel = readableModel;
        return this;
    }
}
