/*
 * Callback form of PurchaseService. The methods are declared in a different order, which has no
 * effect because pairing goes by name and parameter types. Each method adds a trailing
 * AsyncCallback; only getSummarizeTask yields a value, and the rest complete with Void.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;

interface PurchaseServiceAsync {

    void fireClearPurchase(AsyncCallback<Void> asyncCallback);

    void fireSubTotal(AsyncCallback<Void> asyncCallback);

    void fireDefer(AsyncCallback<Void> asyncCallback);

    void fireAddCustomer(AsyncCallback<Void> asyncCallback);

    void fireActivateCard(AsyncCallback<Void> asyncCallback);

    void getSummarizeTask(AsyncCallback<SummarizeTask> asyncCallback);

    void fireKeyEvent(int groupId, char input, AsyncCallback<Void> asyncCallback);

    void fireBackspaceEvent(int groupId, AsyncCallback<Void> asyncCallback);

    void fireDelimiterEvent(int groupId, String delimiter, AsyncCallback<Void> asyncCallback);

    /**
     * Pairs with fireSelectPosition(Long) in PurchaseService; RPC ignores parameter names.
     */
    void fireSelectPosition(Long principal, AsyncCallback<Void> callback);

    void fireSetSummarizeShown(boolean shown, AsyncCallback<Void> callback);
}
