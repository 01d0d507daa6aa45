package ru.vallera.pos.cashdrawer;

public interface CashDrawerModule extends CashDrawer {

	/**
	 * Returns nothing and declares no checked exception, so callers learn neither the drawer state
	 * nor a failure from it.
	 */
	public void waitToCloseDrawer();

	/** Начинает следить за ящиком: когда его закроют, придёт событие закрытия. */
	public void startWaitingCloseDrawer();

	public void stopWaitingCloseDrawer();
}
