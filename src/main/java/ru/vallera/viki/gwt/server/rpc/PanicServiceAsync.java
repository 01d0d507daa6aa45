/*
 * Callback form of PanicService: the dialog task arrives in onSuccess, and firePanic completes
 * with Void.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.shared.SerializableThrowable;
import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;

interface PanicServiceAsync {
    void getTask(AsyncCallback<ShowSimpleDialogTask> callback);
    void firePanic(SerializableThrowable throwable, AsyncCallback<Void> callback);
}
