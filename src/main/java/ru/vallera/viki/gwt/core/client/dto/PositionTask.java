/*
 * Abstract base for tasks that carry one Position; each subclass supplies its event through
 * createGwtEvent.
 */
package ru.vallera.viki.gwt.core.client.dto;

import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;

public abstract class PositionTask implements TaskWithGwtEvent {
	
	private Position position;
	
	public Position getPosition() {
		return position;
	}
	
	/**
	 * Returns PositionTask, so calls chained after it lose the subclass type.
	 */
	public PositionTask setPosition(Position position) {
		this.position = position;
		return this;
	}

	@Override
	public String toString() {
		return "PositionTask{" +
				"" + position +
				'}';
	}
}
