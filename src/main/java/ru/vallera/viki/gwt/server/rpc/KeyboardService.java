/*
 * RPC contract at the KEYBOARD path that sends keyboard input to the server, one step per call. A
 * step is a character, a delimiter string, backspace, action, add-action, hide, or a switch of
 * KeyboardLayout. No call returns a value.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;

@RemoteServiceRelativePath(Services.KEYBOARD)
public interface KeyboardService extends RemoteService {

    void applyDelimiter(String delimiter);

    void applyKey(char key);

    void applyBackspace();

    void applyAction();

    void addAction();

    void applyHide();

    /**
     * KeyboardLayout is passed as an argument, so it must be serializable by GWT RPC.
     */
    void changeLayout(KeyboardLayout layout);

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static KeyboardServiceAsync ourInstance;

        public static synchronized KeyboardServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (KeyboardServiceAsync) GWT.create(KeyboardService.class);
            }
            return ourInstance;
        }
    }

}
