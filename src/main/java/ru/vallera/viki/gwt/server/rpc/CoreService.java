/*
 * Synchronous RPC contract for core calls at the CORE path. The fire* methods push client events
 * to the server: key sequences, hardware buttons, screensaver show and hide, and copy and paste.
 * The getters fetch idle timeout, standalone mode, primary style, version, logo and an analytics
 * script. Clients never call this interface directly; they use the async proxy that App creates.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.CORE)
public interface CoreService extends RemoteService {

    void fireKeySequence(String sequence);

    int getIdleTimeout();

    boolean isStandalone();

    String getPrimaryStyle();

    String getVersion();

    String getLogo();

    void fireShowScreensaver();

    void fireHideScreensaver();

    void fireHardwareButton(int KeyCode);

    String getGoogleAnalyticsScript();

    void fireCopy();

    void firePaste();

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static CoreServiceAsync ourInstance;

        public static synchronized CoreServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (CoreServiceAsync) GWT.create(CoreService.class);
            }
            return ourInstance;
        }
    }

}
