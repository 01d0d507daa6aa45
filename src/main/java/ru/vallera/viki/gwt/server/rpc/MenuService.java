/*
 * RPC contract at the MENU path with a single call, fireHidden, which tells the server the menu
 * was hidden. App lazily creates and caches its async proxy.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;

@RemoteServiceRelativePath(Services.MENU)
public interface MenuService extends RemoteService {

    void fireHidden();

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static MenuServiceAsync ourInstance;

        /**
         * The first caller creates the proxy and every later caller reuses it; synchronized only
         * matters where real threads exist.
         */
        public static synchronized MenuServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (MenuServiceAsync) GWT.create(MenuService.class);
            }
            return ourInstance;
        }
    }

}
