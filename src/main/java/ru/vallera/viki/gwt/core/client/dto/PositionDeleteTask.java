/*
 * Carries a position id and, when a GWT event is requested, produces a PositionDeleteEvent that
 * wraps this task.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.PositionDeleteEvent;

public class PositionDeleteTask implements TaskWithGwtEvent {
	
	/**
	 * Boxed, so null means no id has been set.
	 */
	private Long id;
	
	public Long getId() {
		return id;
	}
	
	public PositionDeleteTask setId(Long id) {
		this.id = id;
		return this;
	}

	@Override
	public String toString() {
		return "PositionDeleteTask{" +
				"id=" + id +
				'}';
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new PositionDeleteEvent(this);
	}

}
