/*
 * Plain Shadow subclass that only forwards the entity id.
 */
package ru.vallera.viki.gwt.entities;

public class BaseShadow extends Shadow {

	public BaseShadow(int entityId) {
		super(entityId);
	}
}
