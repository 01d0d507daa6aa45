/*
 * Callback form of SearchService: getSearchTask delivers its SearchTask in onSuccess, and the
 * other four calls complete with Void. A failed call reaches onFailure instead.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;

interface SearchServiceAsync {

    void getSearchTask(AsyncCallback<SearchTask> asyncCallback);

    void applyKey(char key, AsyncCallback<Void> asyncCallback);

    void applyBackspace(AsyncCallback<Void> asyncCallback);

    void fireSelectItem(String text, AsyncCallback<Void> asyncCallback);

    void changeLayout(KeyboardLayout layout, AsyncCallback<Void> callback);

}
