/*
 * Panic servlet: the UI fetches the task for the panic dialog and reports a serializable
 * throwable, both through the panic client obtained through getClientSync. It pushes no events, so
 * onInit is empty.
 */
package ru.vallera.viki.gwt.server.services;

import com.google.gwt.core.shared.SerializableThrowable;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.places.PanicPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.server.rpc.PanicService;

public class PanicServiceImpl extends BaseService<PanicPlaceClient> implements PanicService {

    public PanicServiceImpl() {
        super(GwtUIClient::getPanicPlaceClient);
    }

    @Override
    public ShowSimpleDialogTask getTask() {
        return getClientSync().getTask();
    }

    @Override
    public void firePanic(SerializableThrowable st) {
        getClientSync().firePanic(st);
    }

    @Override
    protected void onInit(GwtUIClient uiClient, PanicPlaceClient client) {
    }
}
