/*
 * Callback form of HeaderService: the HeaderTask arrives in onSuccess, and the two fire calls
 * complete with Void.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;

interface HeaderServiceAsync {
    void getHeaderTask(AsyncCallback<HeaderTask> asyncCallback);

    void fireWidgetIsReady(AsyncCallback<Void> asyncCallback);

    void fireGroupSelected(int index, AsyncCallback<Void> asyncCallback);
}
