/*
 * Task for a loader display that holds progress and description as client properties next to the
 * LoaderInfo inherited from Task. It turns itself into a LoaderEvent when a GWT event is
 * requested.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.Task;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.LoaderEvent;

public class LoaderTask extends Task<LoaderInfo> implements TaskWithGwtEvent {
	
	/**
	 * Progress value wrapped in a client property; it stays null until setPercent is called.
	 */
	private VikiClientProperty<Double> percent;
	private VikiClientProperty<String> description;
	
	public VikiClientProperty<Double> getPercent() {
		return percent;
	}
	
	public void setPercent(VikiClientProperty<Double> percent) {
		this.percent = percent;
	}
	
	public VikiClientProperty<String> getDescription() {
		return description;
	}
	
	public LoaderTask setDescription(VikiClientProperty<String> description) {
		this.description = description;
		return this;
	}

	@Override
	public String toString() {
		return "LoaderTask{" +
				"info=[" + info + "], " +
				"percent=" + percent +
				", description=" + description +
				'}';
	}

	/**
	 * Each call builds a new event that wraps this task itself, so the event refers to the task's
	 * current properties.
	 */
	@Override
	public GwtEvent createGwtEvent() {
		return new LoaderEvent(this);
	}

}
