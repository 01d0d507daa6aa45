/*
 * RPC contract at the PURCHASE path for the current purchase. The fire* calls send commands such
 * as subtotal, defer, clear, add customer, activate card and summary visibility, plus per-group
 * key, backspace and delimiter input. Only getSummarizeTask returns data, a SummarizeTask; every
 * other call returns nothing.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.Services;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;

@RemoteServiceRelativePath(Services.PURCHASE)
public interface PurchaseService extends RemoteService {

    void fireSubTotal();

    void fireDefer();

    void fireClearPurchase();

    void fireAddCustomer();

    void fireActivateCard();

    SummarizeTask getSummarizeTask();

    void fireKeyEvent(int groupId, char input);

    void fireBackspaceEvent(int groupId);

    void fireDelimiterEvent(int groupId, String delimiter);

    void fireSetSummarizeShown(boolean shown);

    /**
     * Takes a boxed Long, so null is a possible argument value.
     */
    void fireSelectPosition(Long index);

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class App {
        private static PurchaseServiceAsync ourInstance;

        public static synchronized PurchaseServiceAsync getInstance() {
            if (ourInstance == null) {
                ourInstance = (PurchaseServiceAsync) GWT.create(PurchaseService.class);
            }
            return ourInstance;
        }
    }


}
