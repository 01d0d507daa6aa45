/*
 * RPC contract at the FIRST_STAR_WIZARD path with one call, fireWidgetIsReady, which reports
 * readiness to the server and returns nothing. App hands out one async proxy that it builds on
 * first request.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.FIRST_STAR_WIZARD)
public interface FirstStartWizardService extends RemoteService {

    void fireWidgetIsReady();

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        /**
         * Shared proxy, built on the first getInstance call and reused after that.
         */
        private static FirstStartWizardServiceAsync ourInstance;

        public static synchronized FirstStartWizardServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (FirstStartWizardServiceAsync) GWT.create(FirstStartWizardService.class);
            }
            return ourInstance;
        }
    }

}
