/*
 * RPC interface at the EDO path that declares no methods. Its holder creates the async proxy on
 * first use and returns the same instance afterwards.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.EDO)
public interface EdoService extends RemoteService {

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        /**
         * Stays null until getInstance first runs.
         */
        private static EdoServiceAsync ourInstance;

        public static synchronized EdoServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (EdoServiceAsync) GWT.create(EdoService.class);
            }
            return ourInstance;
        }
    }

}
