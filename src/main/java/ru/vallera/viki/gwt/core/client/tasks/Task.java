/*
 * Generic base through which each Task subclass carries an int entity id and an Info payload of
 * type I, and prints itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.transfer.Event;

public abstract class Task<I extends Info> implements Event {

	/**
	 * Поле для идентификации сущности, в случае если одновремменно существует несколько видов сущностей.
	 */
	protected int entityId;
	protected I info;

	/**
	 * An entityId that was never set reads as 0, the int default.
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int getEntityId() {
		return entityId;
	}

	public I getInfo() {
		return info;
	}

	public void setInfo(I info) {
		this.info = info;
	}

	/**
	 * Prints the runtime class's simple name with the info in brackets; for example, a fresh
	 * UpdateTileTask prints UpdateTileTask[null].
	 */
	@Override
	public String toString() {
		return this.getClass().getSimpleName() + '[' + info + ']';
	}
}
