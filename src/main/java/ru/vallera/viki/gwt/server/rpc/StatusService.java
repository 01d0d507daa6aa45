/*
 * RPC contract at relative path StatusService that returns a StatusTask, with a lazily cached
 * async proxy.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;

@RemoteServiceRelativePath("StatusService")
public interface StatusService extends RemoteService {

	StatusTask getStatusTask();

	/**
	 * The first call creates the proxy with GWT.create, and later calls return the same instance.
	 */
	class App {
		private static StatusServiceAsync ourInstance = null;

		public static synchronized StatusServiceAsync getInstance() {
			if (ourInstance == null) {
				ourInstance = GWT.create(StatusService.class);
			}
			return ourInstance;
		}
	}

}
