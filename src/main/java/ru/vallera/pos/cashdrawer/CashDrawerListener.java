/*
 * Extends the close callback with an open event carrying the open mode.
 */
package ru.vallera.pos.cashdrawer;

public interface CashDrawerListener extends CashDrawerCloseEvent {
	
	public void eventOpenDrawer(CashDrawer.CashDrawerOpenMode mode);
}
