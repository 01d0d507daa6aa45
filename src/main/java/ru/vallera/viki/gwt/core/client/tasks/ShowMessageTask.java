/*
 * Wraps a MessageInfo as a dialog task and produces a ShowMessageEvent around itself. The info can
 * be given to the constructor or supplied later through setInfo.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.MessageInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowMessageEvent;

public class ShowMessageTask extends BaseDialogTask<MessageInfo> {

	private static final long serialVersionUID = 864099802961765192L;

	public ShowMessageTask(MessageInfo messageInfo) {
		setInfo(messageInfo);
	}

	/**
	 * Leaves info unset until setInfo is called.
	 */
	public ShowMessageTask() {
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowMessageEvent(this);
	}

}
