/*
 * Async form of UpgradeDownloaderService, where the task is passed to the callback instead of
 * being returned.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;

interface UpgradeDownloaderServiceAsync {

	void getTask(AsyncCallback<UpgradeDownloaderTask> callback);

}
