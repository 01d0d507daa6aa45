/*
 * Callback mirror of DialogService: the arguments keep the same order as the synchronous methods,
 * with AsyncCallback<Void> last, since none of them returns a value.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

interface DialogServiceAsync {

    void fireDialogEvent(int dialogId, int eventId, AsyncCallback<Void> callback);

    void fireKeyEvent(int dialogId, char key, AsyncCallback<Void> callback);

    void fireBackspaceEvent(int dialogId, AsyncCallback<Void> callback);

    void fireDelimiterEvent(int dialogId, String delimiter, AsyncCallback<Void> callback);

    void fireSelectPar(int dialogId, String parName, AsyncCallback<Void> callback);

}
