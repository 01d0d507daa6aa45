/*
 * Async form of StatusService, where the StatusTask arrives through the callback rather than as a
 * return value.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;

interface StatusServiceAsync {

	void getStatusTask(AsyncCallback<StatusTask> callback);

}
