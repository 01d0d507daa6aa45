package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.ShiftsEventSource;
import ru.vallera.viki.gwt.core.client.places.ShiftsPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.ShiftCountersTask;
import ru.vallera.viki.gwt.core.client.tasks.ShiftInfoTask;
import ru.vallera.viki.gwt.server.rpc.ShiftsService;

/**
 * Shift buttons go to the shifts place client; shift info and counters are pushed as events.
 */
public class ShiftsServiceImpl extends EventSourceService<ShiftsPlaceClient, ShiftsEventSource> implements
        ShiftsService, ShiftsEventSource {

    public ShiftsServiceImpl() {
        super(GwtUIClient::getShiftsPlaceClient);
    }

    @Override
    protected ShiftsEventSource getInvoker() {
        return this;
    }

    @Override
    public void doOpenShift() {
        getClientSync().doOpenShift();
    }

    @Override
    public void doCloseShift() {
        getClientSync().doCloseShift();
    }

    @Override
    public void doCashIn() {
        getClientSync().doCashIn();
    }

    @Override
    public void doCashOut() {
        getClientSync().doCashOut();
    }

    @Override
    public void doBannerAction() {
        getClientSync().doBannerAction();
    }

    @Override
    public void updateShiftInfo(ShiftInfoTask task) {
        sendEvent(task);
    }

    @Override
    public void updateShiftCounters(ShiftCountersTask task) {
        sendEvent(task);
    }
}
