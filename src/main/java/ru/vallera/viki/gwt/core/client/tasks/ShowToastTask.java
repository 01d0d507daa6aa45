/*
 * Wraps a TextInfo as a toast dialog task and yields a ShowToastEvent around itself. The
 * no-argument constructor leaves info unset until setInfo is called.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowToastEvent;

public class ShowToastTask extends BaseDialogTask<TextInfo> {

	private static final long serialVersionUID = 9148110174590682617L;

	public ShowToastTask(TextInfo info) {
		setInfo(info);
	}

	public ShowToastTask() {
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowToastEvent(this);
	}

}
