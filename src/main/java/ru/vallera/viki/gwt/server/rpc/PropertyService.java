/*
 * RPC interface at the PROPERTY path that declares no methods. Its holder's getInstance builds the
 * async proxy once via GWT.create and returns that instance afterwards.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.PROPERTY)
public interface PropertyService extends RemoteService {

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        /**
         * Null until the first getInstance call.
         */
        private static PropertyServiceAsync ourInstance;

        public static synchronized PropertyServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (PropertyServiceAsync) GWT.create(PropertyService.class);
            }
            return ourInstance;
        }
    }

}
