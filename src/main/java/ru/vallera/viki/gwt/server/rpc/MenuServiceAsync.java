/*
 * Callback form of MenuService; fireHidden completes with Void.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

interface MenuServiceAsync {

    void fireHidden(AsyncCallback<Void> callback);

}
