/*
 * Adds nothing to the numeric dialog task except its event: createGwtEvent wraps this task in a
 * ShowPriceDialogEvent, with BaseNumericInfo as payload.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowPriceDialogEvent;

public class ShowPriceDialogTask extends ShowBaseNumericDialogTask<BaseNumericInfo> {

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowPriceDialogEvent(this);
	}

}
