/*
 * Receives key-lock notifications, each as one integer key value passed to eventKeyLock.
 */
package ru.vallera.pos.keylock;

public interface KeyLockEvent {
	
    public void eventKeyLock(int key);

}
