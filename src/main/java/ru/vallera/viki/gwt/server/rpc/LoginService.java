package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;

@RemoteServiceRelativePath(Services.LOGIN)
public interface LoginService extends RemoteService {

    void onPinInput(String pin);

    /**
     * LoginTask is returned over RPC, so it must be GWT-serializable.
     */
    LoginTask getTask();

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static LoginServiceAsync ourInstance;

        /**
         * Lazily creates one shared proxy; later calls reuse it.
         */
        public static synchronized LoginServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (LoginServiceAsync) GWT.create(LoginService.class);
            }
            return ourInstance;
        }
    }

}
