/*
 * RPC contract at the HEADER path. getHeaderTask fetches a HeaderTask from the server,
 * fireWidgetIsReady reports readiness, and fireGroupSelected sends the chosen group index. Because
 * HeaderTask crosses the wire, it must be serializable by GWT RPC.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;

@RemoteServiceRelativePath(Services.HEADER)
public interface HeaderService extends RemoteService {

    HeaderTask getHeaderTask();

    void fireWidgetIsReady();

    void fireGroupSelected(int index);

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static HeaderServiceAsync ourInstance;

        public static synchronized HeaderServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (HeaderServiceAsync) GWT.create(HeaderService.class);
            }
            return ourInstance;
        }
    }

}
