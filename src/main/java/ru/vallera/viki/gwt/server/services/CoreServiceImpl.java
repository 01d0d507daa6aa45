/*
 * Core RPC servlet. Hardware button, key sequence, screensaver and clipboard calls from the UI are
 * forwarded to the core client, and the configuration getters read their values from it through
 * getClientSync. In the other direction, it serves as the mode changer of the registrator's to-UI
 * event bus and turns place changes into ChangePlaceTask events for the UI.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.commons.ModeChanger;
import ru.vallera.viki.gwt.core.client.eventsources.CoreEventSource;
import ru.vallera.viki.gwt.core.client.places.CoreClient;
import ru.vallera.viki.gwt.core.client.tasks.ChangePlaceTask;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.EventTransfer;
import ru.vallera.viki.gwt.launcher.Registrator;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.server.rpc.CoreService;

public class CoreServiceImpl extends EventSourceService<CoreClient, CoreEventSource> implements CoreService,
        ModeChanger {

    /**
     * Registrator singleton whose to-UI event bus receives this service as its mode changer once a
     * transfer is injected.
     */
    private final Registrator registratorImpl = RegistratorImpl.getInstance();

    public CoreServiceImpl() {
        super(GwtUIClient::getCoreClient);
    }

    @Override
    protected void injectTransfer(EventTransfer<Event> transfer) {
        // The base call stores the transfer and flushes queued events first; only afterwards is
        // this service set as the bus's mode changer.
        super.injectTransfer(transfer);
        registratorImpl.getToUIEventBus().setModeChanger(this);
    }

    @Override
    public void fireHardwareButton(int event) {
        // Only two codes are handled: 512 leads to a release and 128 to a press. Any other value,
        // for example 256, is ignored without error.
        if (event == 512) {
            getClientSync().fireHardwareButtonReleased();
        } else if (event == 128) {
            getClientSync().fireHardwareButtonPressed();
        }
    }

    @Override
    public void fireKeySequence(String keySequence) {
        getClientSync().fireKeySequence(keySequence);
    }

    @Override
    public int getIdleTimeout() {
        return getClientSync().getIdleTimeout();
    }

    @Override
    public boolean isStandalone() {
        return getClientSync().isStandalone();
    }

    @Override
    public String getPrimaryStyle() {
        return getClientSync().getPrimaryStyle();
    }

    @Override
    public String getVersion() {
        return getClientSync().getVersion();
    }

    @Override
    public String getLogo() {
        return getClientSync().getLogo();
    }

    @Override
    public String getGoogleAnalyticsScript() {
        return getClientSync().getGoogleAnalyticsScript();
    }

    @Override
    public void fireShowScreensaver() {
        getClientSync().fireShowScreensaver();
    }

    @Override
    public void fireHideScreensaver() {
        getClientSync().fireHideScreensaver();
    }

    @Override
    public void doChangeMode(String place) {
        // Goes through send and then sendEvent, so the place change is queued like any other event
        // if the transfer has not arrived yet.
        send(new ChangePlaceTask(place));
    }

    @Override
    public void doChangeMode(String place, TaskWithGwtEvent task) {
        // Same as the one-argument form, but the given task is also passed into the
        // ChangePlaceTask.
        sendEvent(new ChangePlaceTask(place, task));
    }

    @Override
    public void send(TaskWithGwtEvent task) {
        sendEvent(task);
    }

    @Override
    protected CoreEventSource getInvoker() {
        return this;
    }

    @Override
    public void fireCopy() {
        getClientSync().fireCopy();
    }

    @Override
    public void firePaste() {
        getClientSync().firePaste();
    }
}
