/*
 * Callback form of FirstStartWizardService; a successful call carries no value.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

interface FirstStartWizardServiceAsync {
    void fireWidgetIsReady(AsyncCallback<Void> asyncCallback);
}
