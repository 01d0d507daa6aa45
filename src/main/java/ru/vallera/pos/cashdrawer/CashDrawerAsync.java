/*
 * Callback form of CashDrawer: openDrawer reports completion or a fault through OpenDrawer, and
 * isOpenDrawer hands the drawer state to onSuccess or reports a fault.
 */
package ru.vallera.pos.cashdrawer;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.VoidCallback;

/**
 * Интерфейс для управления денежным ящиком
 */
public interface CashDrawerAsync {

	public interface OpenDrawer  extends VoidCallback, FaultCallback {};
	public interface IsOpenDrawer extends FaultCallback {
		void onSuccess(boolean result);
	};

	public void openDrawer(CashDrawer.CashDrawerOpenMode mode, OpenDrawer callback);
	public void isOpenDrawer(IsOpenDrawer callback);

}
