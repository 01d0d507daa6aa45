/*
 * Carries one plain hint string and implements TaskWithGwtEvent directly, with no Task base, so it
 * has no info or entityId. createGwtEvent wraps it in a ShowWaybillHintEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowWaybillHintEvent;

public class ShowWaybillHintTask implements TaskWithGwtEvent {

	private String hint;

	public ShowWaybillHintTask() {
	}

	public ShowWaybillHintTask(String hint) {
		this.hint = hint;
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowWaybillHintEvent(this);
	}

	public ShowWaybillHintTask setHint(String hint) {
		this.hint = hint;
		return this;
	}

	public String getHint() {
		return hint;
	}

	/**
	 * An unset hint prints as ShowWaybillHint{null}.
	 */
	@Override
	public String toString() {
		return "ShowWaybillHint{" + hint + '}';
	}
}
