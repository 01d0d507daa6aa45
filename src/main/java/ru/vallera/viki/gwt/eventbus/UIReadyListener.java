/*
 * Callback that receives a GwtUIManager through onUIReady.
 */
package ru.vallera.viki.gwt.eventbus;

import ru.vallera.viki.gwt.main.GwtUIManager;

public interface UIReadyListener {

   void onUIReady(GwtUIManager gwtUIManager);

}
