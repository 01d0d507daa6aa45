/*
 * RPC interface that declares no methods, with a holder that lazily creates and caches its async
 * proxy.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;

public interface ScreenSaverService extends RemoteService {

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        /**
         * Null until getInstance first runs.
         */
        private static ScreenSaverServiceAsync ourInstance;

        public static synchronized ScreenSaverServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (ScreenSaverServiceAsync) GWT.create(ScreenSaverService.class);
            }
            return ourInstance;
        }
    }

}
