/*
 * Callback interface for login: onPinInput sends an entered PIN, and getTask delivers a LoginTask
 * through its callback.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.tasks.LoginTask;

interface LoginServiceAsync {

    void onPinInput(String pin, AsyncCallback<Void> callback);

    void getTask(AsyncCallback<LoginTask> callback);

}
