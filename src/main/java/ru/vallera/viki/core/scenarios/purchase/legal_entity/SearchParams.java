/*
 * Pairs a search value with a ShowKeyboardTask; the constructor fixes both and plain getters
 * return them.
 */
package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;

public class SearchParams {

    private final String value;
    private final ShowKeyboardTask keyboardTask;

    public SearchParams(String value, ShowKeyboardTask keyboardTask) {
        this.value = value;
        this.keyboardTask = keyboardTask;
    }

    public String getValue() {
        return value;
    }

    public ShowKeyboardTask getKeyboardTask() {
        return keyboardTask;
    }
}
