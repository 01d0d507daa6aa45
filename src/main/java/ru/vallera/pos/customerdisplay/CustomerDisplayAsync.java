/*
 * Drives a customer display asynchronously: no call returns a result, and each one reports back
 * through its listener, which gets a success callback and a fault callback; GetCount hands over
 * the row or column count as an int.
 */
package ru.vallera.pos.customerdisplay;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.VoidCallback;

public interface CustomerDisplayAsync {

	void getRowsCount(GetCount listener);
	void getColumnsCount(GetCount listener);
	void clearText(ClearText listener);
	void setText(String text, SetText listener);
	void start(StartStopCallback listener);
	void stop(StartStopCallback listener);

	interface StartStopCallback extends VoidCallback, FaultCallback {}
	interface GetCount extends FaultCallback {
		void onSuccess(int count);
	}
	interface ClearText extends VoidCallback, FaultCallback {}
	interface SetText extends VoidCallback, FaultCallback {}
}
