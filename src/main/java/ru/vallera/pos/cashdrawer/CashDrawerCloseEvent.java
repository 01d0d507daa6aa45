/*
 * One callback, fired when the cash drawer is reported closed.
 */
package ru.vallera.pos.cashdrawer;

public interface CashDrawerCloseEvent {
	public void eventCloseDrawer();
}
