/*
 * Declares an RPC interface served at the ACCEPTANCE path that has no methods. A holder lazily
 * builds one shared async proxy for it and hands out that same proxy on every later call.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.ACCEPTANCE)
public interface AcceptanceService extends RemoteService {

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        /**
         * Null until getInstance first runs, then holds the proxy that GWT.create produced.
         */
        private static AcceptanceServiceAsync ourInstance;

        public static synchronized AcceptanceServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (AcceptanceServiceAsync) GWT.create(AcceptanceService.class);
            }
            return ourInstance;
        }
    }

}
