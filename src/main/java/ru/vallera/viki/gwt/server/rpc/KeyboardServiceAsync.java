/*
 * Callback form of KeyboardService, with a trailing AsyncCallback<Void> on each method. Every call
 * is asynchronous, so a caller cannot assume one key was applied before its callback fires.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;

interface KeyboardServiceAsync {

    void applyDelimiter(String delimiter, AsyncCallback<Void> callback);

    void applyKey(char key, AsyncCallback<Void> callback);

    void applyBackspace(AsyncCallback<Void> callback);

    void applyAction(AsyncCallback<Void> callback);

    void addAction(AsyncCallback<Void> callback);

    void applyHide(AsyncCallback<Void> callback);

    void changeLayout(KeyboardLayout layout, AsyncCallback<Void> callback);
}
