/*
 * Declares the shift and cash RPC contract served at the relative path ShiftsService, together
 * with a holder that lazily creates its async proxy.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("ShiftsService")
public interface ShiftsService extends RemoteService {

	void doOpenShift();

	void doCloseShift();

	void doCashIn();

	void doCashOut();

	void doBannerAction();

	/**
	 * getInstance is synchronized, so GWT.create runs once at most and every caller shares the
	 * cached proxy.
	 */
	class App {
		private static ShiftsServiceAsync ourInstance = null;

		public static synchronized ShiftsServiceAsync getInstance() {
			if (ourInstance == null) {
				ourInstance = GWT.create(ShiftsService.class);
			}
			return ourInstance;
		}
	}

}
