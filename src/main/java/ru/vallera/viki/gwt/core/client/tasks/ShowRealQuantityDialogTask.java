/*
 * Adds nothing to the numeric dialog task except its event: createGwtEvent wraps this task,
 * carrying a RealQuantityInfo, in a ShowRealQuantityDialogEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.RealQuantityInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowRealQuantityDialogEvent;

public class ShowRealQuantityDialogTask extends ShowBaseNumericDialogTask<RealQuantityInfo> {

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowRealQuantityDialogEvent(this);
	}
}
