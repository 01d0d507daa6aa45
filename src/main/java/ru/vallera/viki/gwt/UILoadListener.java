/*
 * Callback that hands over the GwtUIManager once the interface is ready.
 */
package ru.vallera.viki.gwt;

import ru.vallera.viki.gwt.main.GwtUIManager;

/**
 * Событие готовности интерфейса.
 */
public interface UILoadListener {
	void eventCashLoad(GwtUIManager ui);
}
