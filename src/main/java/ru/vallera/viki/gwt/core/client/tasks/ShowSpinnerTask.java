/*
 * Describes a spinner: a percent value, a text property, and the close and confirm actions from
 * the entry-task base. Every setter declared here returns this, so a spinner can be built in one
 * chained expression. createGwtEvent wraps the task in a ShowSpinnerEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowSpinnerEvent;

public class ShowSpinnerTask extends AbstractEntryTask<TextInfo> {

	private VikiClientProperty<Double> percent;
	private VikiClientProperty<String> text;

	public ShowSpinnerTask(TextInfo textInfo) {
		setInfo(textInfo);
	}

	public ShowSpinnerTask() {
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowSpinnerEvent(this);
	}

	public VikiClientProperty<Double> getPercent() {
		return percent;
	}

	public ShowSpinnerTask setPercent(VikiClientProperty<Double> percent) {
		this.percent = percent;
		return this;
	}


	public VikiClientProperty<String> getText() {
		return text;
	}

	public ShowSpinnerTask setText(VikiClientProperty<String> text) {
		this.text = text;
		return this;
	}

	/**
	 * Overridden only to narrow the return type: it delegates to the base setter and then returns
	 * this. A chain such as new ShowSpinnerTask(info).setText(t).setCloseAction(a).setPercent(p)
	 * therefore keeps the ShowSpinnerTask type.
	 */
	@Override
	public ShowSpinnerTask setCloseAction(DialogAction closeAction) {
		super.setCloseAction(closeAction);
		return this;
	}

	@Override
	public ShowSpinnerTask setConfirmAction(DialogAction confirmAction) {
		super.setConfirmAction(confirmAction);
		return this;
	}
}
