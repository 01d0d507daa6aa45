/*
 * Carries a weight and a total price on top of the numeric dialog task. createGwtEvent wraps this
 * same task instance in a ShowManualWeightDialogEvent, so the values set through these setters
 * travel with the event. Both properties start null, and no setter checks its argument.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.PriceDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowManualWeightDialogEvent;

public class ShowManualWeightDialogTask extends ShowBaseNumericDialogTask<PriceDialogInfo> {

	private VikiClientProperty<Double> weight;
	private VikiClientProperty<Long> totalPrice;

	@Override
	public GwtEvent createGwtEvent() {
		// A new event is built on each call, always around this instance.
		return new ShowManualWeightDialogEvent(this);
	}

	public VikiClientProperty<Double> getWeight() {
		return weight;
	}

	public void setWeight(VikiClientProperty<Double> weight) {
		this.weight = weight;
	}

	public VikiClientProperty<Long> getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(VikiClientProperty<Long> totalPrice) {
		this.totalPrice = totalPrice;
	}
}
