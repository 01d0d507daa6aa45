/*
 * Callback form of the key-lock queries. Each method returns void and hands its integer result to
 * KeyLockCallback.onSuccess, a callback that also extends FaultCallback.
 */
package ru.vallera.pos.keylock;

import ru.vallera.pos.FaultCallback;

public interface KeyLockAsync {

	public void getKeyPosition(KeyLockCallback callback);
	public void getPositionCount(KeyLockCallback callback);

	public interface KeyLockCallback extends FaultCallback {

		public void onSuccess(int result);
	}

}
