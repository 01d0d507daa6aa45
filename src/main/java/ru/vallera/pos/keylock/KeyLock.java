/*
 * Synchronous key-lock hardware module that reports the current key position and the number of
 * positions. Either query may throw KeyLockException.
 */
package ru.vallera.pos.keylock;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.keylock.exception.KeyLockException;

public interface KeyLock extends HardwareModule {

	public int getKeyPosition() throws KeyLockException;

	public int getPositionCount() throws KeyLockException;

}
