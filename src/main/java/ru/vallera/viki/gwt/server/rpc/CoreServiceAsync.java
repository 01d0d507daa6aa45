/*
 * Callback form of CoreService: each method takes the same arguments plus an AsyncCallback,
 * returns at once, and delivers its result later. The int and boolean results arrive boxed as
 * Integer and Boolean, and void results arrive as Void. It is package-private, so only code in
 * this package, such as App, can name it.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

interface CoreServiceAsync {

    void fireHardwareButton(final int KeyCode, AsyncCallback<Void> callback);

    void fireKeySequence(String sequence, AsyncCallback<Void> callback);

    void fireShowScreensaver(AsyncCallback<Void> callback);

    void fireHideScreensaver(AsyncCallback<Void> callback);

    void getIdleTimeout(AsyncCallback<Integer> callback);

    void isStandalone(AsyncCallback<Boolean> asyncCallback);

    void getPrimaryStyle(AsyncCallback<String> callback);

    void getVersion(AsyncCallback<String> asyncCallback);

    void getLogo(AsyncCallback<String> asyncCallback);

    void getGoogleAnalyticsScript(AsyncCallback<String> asyncCallback);

    void fireCopy(AsyncCallback<Void> callback);

    void firePaste(AsyncCallback<Void> callback);
}
