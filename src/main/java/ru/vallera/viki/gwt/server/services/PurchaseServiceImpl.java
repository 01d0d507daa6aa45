package ru.vallera.viki.gwt.server.services;

import java.util.List;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.dto.PositionDeleteTask;
import ru.vallera.viki.gwt.core.client.dto.PositionInsertTask;
import ru.vallera.viki.gwt.core.client.eventsources.PurchaseEventSource;
import ru.vallera.viki.gwt.core.client.places.PurchaseClient;
import ru.vallera.viki.gwt.core.client.tasks.CompletePurchaseTask;
import ru.vallera.viki.gwt.core.client.tasks.PurchaseInitTask;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;
import ru.vallera.viki.gwt.server.rpc.PurchaseService;

/**
 * Buttons and summarize input of the sale screen go to the purchase client; changes of the purchase
 * are pushed to the UI as events.
 */
public class PurchaseServiceImpl extends EventSourceService<PurchaseClient, PurchaseEventSource> implements
        PurchaseService, PurchaseEventSource {

    public PurchaseServiceImpl() {
        super(GwtUIClient::getPurchaseClient);
    }

    @Override
    protected PurchaseEventSource getInvoker() {
        return this;
    }

    @Override
    public void fireSubTotal() {
        getClientSync().doSubtotal();
    }

    @Override
    public void fireDefer() {
        getClientSync().doDefer();
    }

    @Override
    public void fireClearPurchase() {
        getClientSync().doClearPurchase();
    }

    @Override
    public void fireAddCustomer() {
        getClientSync().doAddCustomer();
    }

    @Override
    public void fireActivateCard() {
        getClientSync().doActivateCard();
    }

    @Override
    public SummarizeTask getSummarizeTask() {
        return getClientSync().getSummarizeTask();
    }

    @Override
    public void fireKeyEvent(int groupId, char input) {
        getClientSync().onSendKeyEvent(groupId, input);
    }

    @Override
    public void fireBackspaceEvent(int groupId) {
        getClientSync().onBackspaceEvent(groupId);
    }

    @Override
    public void fireDelimiterEvent(int groupId, String delimiter) {
        getClientSync().onDelimiterEvent(groupId, delimiter);
    }

    @Override
    public void fireSetSummarizeShown(boolean shown) {
        getClientSync().setSummarizeShown(shown);
    }

    @Override
    public void fireSelectPosition(Long index) {
        getClientSync().doSelectPosition(index);
    }

    @Override
    public void doInitPurchase(PurchaseInitTask task) {
        sendEvent(task);
    }

    /**
     * A new position (isInit) goes to the end of the list; an edited one stays where it is.
     */
    @Override
    public void doInsertPosition(Position position, boolean isInit) {
        PositionInsertTask task = new PositionInsertTask();
        task.setPosition(position);
        task.setMoveToEnd(isInit);
        sendEvent(task);
    }

    @Override
    public void doDeletePosition(Long position) {
        sendEvent(new PositionDeleteTask().setId(position));
    }

    @Override
    public void doPurchaseComplete() {
        sendEvent(new CompletePurchaseTask());
    }

    /**
     * Each position is sent again in place, as an insert that does not move it.
     */
    @Override
    public void doUpdatePositions(List<Position> positions) {
        positions.forEach(position -> doInsertPosition(position, false));
    }
}
