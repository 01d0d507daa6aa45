/*
 * RPC contract at the DIALOG path that forwards input from a dialog to the server. Every method
 * first takes the dialogId that names the target dialog, then an event id, a typed character, a
 * delimiter or a parameter name. Nothing is returned, and calls go through the shared async proxy
 * from App.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.DIALOG)
public interface DialogService extends RemoteService {

    void fireDialogEvent(int dialogId, int eventId);

    void fireKeyEvent(int dialogId, char key);

    void fireBackspaceEvent(int dialogId);

    void fireDelimiterEvent(int dialogId, String delimiter);

    void fireSelectPar(int dialogId, String parName);

    public static class App {
        private static DialogServiceAsync ourInstance;

        public static synchronized DialogServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (DialogServiceAsync) GWT.create(DialogService.class);
            }
            return ourInstance;
        }
    }

}
