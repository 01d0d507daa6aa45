/*
 * Purchase client through which the purchase screen triggers subtotal, defer, add customer, card
 * activation and clearing. It also selects a position by record id and forwards key, backspace and
 * delimiter input.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.PurchaseEventSource;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;

public interface PurchaseClient extends HasEventSourceClient<PurchaseEventSource> {

    void doSubtotal();

    void doDefer();

    void doAddCustomer();

    void doActivateCard();

    void doClearPurchase();

    void doSelectPosition(Long recId);

    SummarizeTask getSummarizeTask();

    void onSendKeyEvent(int keyCode, char ch);

    void onBackspaceEvent(int keyCode);

    void onDelimiterEvent(int keyCode, String ch);

    void setSummarizeShown(boolean summarizeShown);
}
