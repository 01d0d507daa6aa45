/*
 * Async twin of ShiftsService: each void method gains an AsyncCallback<Void> parameter, matched by
 * name, so declaration order does not matter.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

interface ShiftsServiceAsync {

	void doCloseShift(AsyncCallback<Void> async);

	void doOpenShift(AsyncCallback<Void> async);

	void doCashIn(AsyncCallback<Void> async);

	void doCashOut(AsyncCallback<Void> async);

	void doBannerAction(AsyncCallback<Void> async);

}
