/*
 * Exposes a callback; isEntityKiller defaults to false, and AbstractServerAction overrides it with
 * its own flag.
 */
package ru.vallera.viki.gwt.entities;

public interface HasAction {

	default boolean isEntityKiller() {
		return false;
	}

	Runnable getOnAction();
}
