/*
 * Adds nothing to the numeric dialog task except the event it maps to: createGwtEvent wraps this
 * task in a ShowMoneyDialogEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowMoneyDialogEvent;

public class ShowMoneyDialogTask extends ShowBaseNumericDialogTask<BaseNumericInfo> {

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowMoneyDialogEvent(this);
	}

}
