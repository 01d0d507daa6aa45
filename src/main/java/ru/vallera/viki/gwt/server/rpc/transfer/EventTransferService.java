package ru.vallera.viki.gwt.server.rpc.transfer;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.TransferSettingsEvent;

/**
 * GWT resolves this path against the module base URL, so it must match the servlet mapping for the
 * service.
 */
@RemoteServiceRelativePath("EventTransferService")
public interface EventTransferService extends RemoteService {

	/**
	 * Регистрация клиента на сервере
	 */
	public TransferSettingsEvent registerClient() ;
	/**
	 * Поиск нужных данных в очереди событий и опустошение очереди
	 */
	public List<Event> poll(Integer timeout) ;


	/**
	 * Utility/Convenience class.
	 * UI will avoid awkwardness of casting service object
	 * in the deferred binding result into the Async interface.
	 */
	public static class App {
		private static EventTransferServiceAsync ourInstance = null;

		/**
		 * Synchronized, so concurrent callers cannot create two proxies; all callers share one
		 * async proxy.
		 */
		public static synchronized EventTransferServiceAsync getInstance() {
			if (ourInstance == null) {
				// GWT.create on the synchronous interface produces the async proxy, which is why
				// the result is cast to EventTransferServiceAsync.
				ourInstance = (EventTransferServiceAsync) GWT.create(EventTransferService.class);
			}
			return ourInstance;
		}
	}

}
