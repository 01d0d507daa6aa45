/*
 * RPC contract at the SEARCH path that drives a search from typed input. applyKey and
 * applyBackspace send single characters and backspace, changeLayout switches the KeyboardLayout,
 * fireSelectItem sends the chosen item's text, and getSearchTask fetches the current SearchTask.
 * SearchTask and KeyboardLayout both cross the wire, so both must be serializable by GWT RPC.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;

@RemoteServiceRelativePath(Services.SEARCH)
public interface SearchService extends RemoteService {

    SearchTask getSearchTask();

    void applyKey(char key);

    void applyBackspace();

    void fireSelectItem(String text);

    void changeLayout(KeyboardLayout layout);

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static SearchServiceAsync ourInstance;

        public static synchronized SearchServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (SearchServiceAsync) GWT.create(SearchService.class);
            }
            return ourInstance;
        }
    }

}
