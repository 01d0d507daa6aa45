/*
 * RPC contract at the PANIC path. firePanic sends a client-side error to the server, wrapped in
 * SerializableThrowable so that any exception type can cross GWT RPC. getTask fetches a
 * ShowSimpleDialogTask from the server. App supplies one shared async proxy.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.shared.SerializableThrowable;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;

@RemoteServiceRelativePath(Services.PANIC)
public interface PanicService extends RemoteService {

    ShowSimpleDialogTask getTask();

    void firePanic(SerializableThrowable throwable);

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static PanicServiceAsync ourInstance;

        public static synchronized PanicServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (PanicServiceAsync) GWT.create(PanicService.class);
            }
            return ourInstance;
        }
    }
}
