/*
 * Asynchronous counterpart of the event transfer service: each call returns at once, and the
 * result or failure is delivered to the given callback.
 */
package ru.vallera.viki.gwt.server.rpc.transfer;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.TransferSettingsEvent;

/**
 * Интерфейс сервиса передачи событий между UI и сервером
 *
 */
public interface EventTransferServiceAsync {

	public void registerClient(AsyncCallback<TransferSettingsEvent> callback);

	public void poll(Integer timeout, AsyncCallback<List<Event>> callback);


}
