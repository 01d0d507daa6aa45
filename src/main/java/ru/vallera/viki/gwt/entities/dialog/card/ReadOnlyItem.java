/*
 * Card item whose editing can be turned off; the setter returns the item for chaining.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

interface ReadOnlyItem<T extends CardItem> {
	boolean isReadOnly();

	T setReadOnly(boolean readOnly);
}
