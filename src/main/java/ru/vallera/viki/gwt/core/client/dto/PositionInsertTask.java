/*
 * Position task with a move-to-end flag that yields a PositionInsertEvent wrapping itself.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.PositionInsertEvent;

public class PositionInsertTask extends PositionTask {
	
	private boolean moveToEnd;
	
	public boolean isMoveToEnd() {
		return moveToEnd;
	}
	
	public void setMoveToEnd(boolean moveToEnd) {
		this.moveToEnd = moveToEnd;
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new PositionInsertEvent(this);
	}

	/**
	 * Prints its own flag first, then appends the parent's text, which holds the position.
	 */
	@Override
	public String toString() {
		return "PositionInsertTask{" +
				"moveToEnd=" + moveToEnd +
				"} " + super.toString();
	}

}
