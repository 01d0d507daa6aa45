/*
 * Switches the UI mode by passing the place name to the manager's to-UI event bus.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlace;

class CommonPurchasePlaceImpl implements CommonPurchasePlace {

	@Override
	public void show(String place) {
		RegistratorImpl.getManagerInstance().getToUIEventBus().doModeChange(place);
	}
}
