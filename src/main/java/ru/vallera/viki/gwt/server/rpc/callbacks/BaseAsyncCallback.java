package ru.vallera.viki.gwt.server.rpc.callbacks;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;

import java.util.logging.Logger;

import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * Стандартный AsyncCallback для Service. Производит обработку failed-а.
 *
 */
public abstract class BaseAsyncCallback<T> implements AsyncCallback<T> {

	/**
	 * Uses the "com.google.gwt" logger category, so these warnings follow the logging settings for
	 * that category.
	 */
	private static final Logger log = Logger.getLogger("com.google.gwt");

	@Override
	public void onFailure(Throwable caught) {
		/*
		 * StatusCodeException только логируется, остальные ошибки
		 * приводят к панике.
		 */
		if ((caught instanceof StatusCodeException)) {
			// A StatusCodeException is only logged as a warning and does not reach the panic
			// handler.
			log.warning("Receive StatusCodeException with message " + caught.getMessage());
		} else {
			// Every other failure, including those thrown by the service itself, is passed to the
			// panic handler.
			Server.Panic.I.panic(caught);
		}
	}

}
