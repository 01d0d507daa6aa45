/*
 * Shift screen place: outside code registers open, close, cash-in, cash-out and banner callbacks,
 * and the do* methods run them when the client reports the action. Shift info and counters are
 * each wrapped in a new task and sent to the client through the event source.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.core.client.dto.ShiftCountersInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftInfo;
import ru.vallera.viki.gwt.core.client.eventsources.ShiftsEventSource;
import ru.vallera.viki.gwt.core.client.tasks.ShiftCountersTask;
import ru.vallera.viki.gwt.core.client.tasks.ShiftInfoTask;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.shift.ShiftsPlace;
import ru.vallera.viki.gwt.places.shift.ShiftsPlaceManager;

/**
 * ShiftsPlaceImpl - реализация посадочной площадки смены
 */
class ShiftsPlaceImpl extends HasEventSourceClientImpl<ShiftsEventSource> implements ShiftsPlace {

    /**
     * Callbacks set through the registration methods; the do* methods expect each one to be set
     * before its action is reported.
     */
    private Runnable onOpen;
    private Runnable onClose;
    private Runnable onCashOut;
    private Runnable onCashIn;
    private Runnable onBannerAction;

    @Override
    public ShiftsPlaceManager onOpen(Runnable o) {
        onOpen = o;
        return this;
    }

    @Override
    public ShiftsPlaceManager onClose(Runnable o) {
        onClose = o;
        return this;
    }

    @Override
    public ShiftsPlaceManager onCashIn(Runnable o) {
        onCashIn = o;
        return this;
    }

    @Override
    public ShiftsPlaceManager onCashOut(Runnable o) {
        onCashOut = o;
        return this;
    }

    @Override
    public void onBannerAction(Runnable runnable) {
        onBannerAction = runnable;
    }

    @Override
    public String getPlaceName() {
        return "shifts";
    }

    public void doOpenShift() {
        // The assert is checked only when assertions are enabled; otherwise an unset callback
        // makes run() throw NullPointerException.
        assert onOpen != null;
        onOpen.run();
    }

    public void doCloseShift() {
        assert onClose != null;
        onClose.run();
    }

    public void doCashIn() {
        assert onCashIn != null;
        onCashIn.run();
    }

    public void doCashOut() {
        assert onCashOut != null;
        onCashOut.run();
    }

    public void doBannerAction() {
        assert onBannerAction != null;
        onBannerAction.run();
    }

    @Override
    public void updateShiftInfo(ShiftInfo info) {
        // Each update builds a fresh task holding the given info; updateShiftCounters does the
        // same for counters.
        ShiftInfoTask task = new ShiftInfoTask();
        task.setInfo(info);
        getEventSourceSync().updateShiftInfo(task);
    }

    @Override
    public void updateShiftCounters(ShiftCountersInfo counters) {
        ShiftCountersTask task = new ShiftCountersTask();
        task.setInfo(counters);
        getEventSourceSync().updateShiftCounters(task);
    }

}
