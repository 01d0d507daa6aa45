package ru.vallera.viki.gwt.core.client.tasks.first_start;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.first_start.GreetingPageInfo;
import ru.vallera.viki.gwt.core.client.tasks.Task;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.first_start.GreetingPageEvent;

/**
 * Приветственная страница мастера первого запуска с кнопками согласия и отказа.
 */
public class GreetingPageTask extends Task<GreetingPageInfo> implements TaskWithGwtEvent {

	private DialogAction declineAction;
	private DialogAction confirmAction;

	public DialogAction getDeclineAction() {
		return declineAction;
	}

	public void setDeclineAction(DialogAction declineAction) {
		this.declineAction = declineAction;
	}

	public DialogAction getConfirmAction() {
		return confirmAction;
	}

	public void setConfirmAction(DialogAction confirmAction) {
		this.confirmAction = confirmAction;
	}

	@Override
	public GwtEvent<?> createGwtEvent() {
		return new GreetingPageEvent(this);
	}
}
