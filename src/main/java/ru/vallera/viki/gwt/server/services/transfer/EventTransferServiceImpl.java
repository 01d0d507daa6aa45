/*
 * Serves a GWT RPC long-poll channel that moves events from the server to one client id at a time.
 * registerClient fires UI readiness, draws a random id, stores it as the current id in the single
 * QueueHolder, and passes this servlet to the UI client as its EventTransfer. push queues an
 * event. poll drains up to 50 queued events, or blocks for the next one, and answers any id other
 * than the current one with UNREGISTER. Failures are logged, and poll turns an
 * EventTransferException into a one-event list.
 */
package ru.vallera.viki.gwt.server.services.transfer;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.TransferQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.EventTransfer;
import ru.vallera.viki.gwt.core.client.transfer.SystemEvent;
import ru.vallera.viki.gwt.core.client.transfer.SystemEventTask;
import ru.vallera.viki.gwt.core.client.transfer.TransferSettingsEvent;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.server.rpc.transfer.EventTransferService;

public class EventTransferServiceImpl extends RemoteServiceServlet implements EventTransferService, EventTransfer<Event> {

	private static final long serialVersionUID = -4188477491033424653L;
	private static final Logger log = LoggerFactory.getLogger(EventTransferServiceImpl.class);
	private static final SecureRandom CLIENT_ID_RANDOM = new SecureRandom();
	private final RegistratorImpl registratorImpl = RegistratorImpl.getInstance();
	private final QueueHolder holder = new QueueHolder();

	@Override
	public TransferSettingsEvent registerClient() {
		registratorImpl.fireUIReady();
		// nextInt(MAX_VALUE - 1) yields 0 to MAX_VALUE - 2, so the id falls in 1 to MAX_VALUE - 1
		// and is never zero.
		Integer clientId = 1 + CLIENT_ID_RANDOM.nextInt(Integer.MAX_VALUE - 1);
		holder.register(clientId);
		// Gives this servlet to the UI client through the callback passed to onUIClientReady.
		RegistratorImpl.getClientInstance().onUIClientReady(uiClient -> uiClient.setEventTransfer(this));
		return new TransferSettingsEvent().setClientId(clientId);
	}

	@Override
	public void push(Event event) {
		try {
			holder.put(event);
		} catch (EventTransferException e) {
			log.error("Interrupt push", e);
		} catch (Exception e) {
			log.error("Error on push", e);
		}
	}

	@Override
	public List<Event> poll(Integer clientId) {
		try {
			List<Event> result = holder.take(clientId);
			log.debug("[TAKE ({}) size={}]", clientId, result.size());
			return result;
		} catch (EventTransferException e) {
			log.error("Interrupt poll", e);
			// Reached when no client has registered yet and when the wait fails, so the caller
			// gets the message as one ErrorEvent.
			return Collections.singletonList(e.getEvent());
		} catch (Exception e) {
			log.error("Error on poll", e);
			return Collections.emptyList();
		}
	}

	private static class QueueHolder {

		private static final int MAX_EVENT_PACK_SIZE = 50;
		private static final SystemEvent UNREGISTER = new SystemEvent(SystemEventTask.UNREGISTER);
		private final TransferQueue<Event> queue = new LinkedTransferQueue<>();
		/**
		 * volatile so an id set by register on one request thread is seen by polls on other
		 * threads; null until the first registration.
		 */
		private volatile Integer clientId;

		private List<Event> take(Integer clientId) throws EventTransferException {
			if (invalidClient(clientId)) {
				return Collections.singletonList(UNREGISTER);
			}
			try {
				List<Event> result = new ArrayList<>();
				queue.drainTo(result, MAX_EVENT_PACK_SIZE);
				// nothing queued: block until the next event arrives
				return result.isEmpty() ? Collections.singletonList(queue.take()) : result;
			} catch (Exception e) {
				log.error("Error on take for {}", clientId, e);
				throw new EventTransferException("Interrupt thread", e);
			}
		}

		/**
		 * Throws before any registration; otherwise true for any id but the current one, including
		 * null, since equals returns false for it.
		 */
		private boolean invalidClient(Integer clientId) throws EventTransferException {
			if (this.clientId == null) {
				throw new EventTransferException("Need register client");
			}
			return !this.clientId.equals(clientId);
		}

		private void put(Event event) throws EventTransferException {
			try {
				queue.put(event);
				log.debug("[PUT ({}) size={} '{}']", clientId, queue.size(), event);
			} catch (InterruptedException e) {
				log.error("Error on put", e);
				throw new EventTransferException("Interrupt thread", e);
			}
		}

		private void register(Integer clientId) {
			this.clientId = clientId;
			// A poll still waiting on the queue belongs to a replaced client: it gets UNREGISTER
			// instead of taking the next event from the new one.
			while (queue.tryTransfer(UNREGISTER)) {
			}
		}
	}
}
