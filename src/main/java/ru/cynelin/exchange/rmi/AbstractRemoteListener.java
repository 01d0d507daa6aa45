/*
 * Base for RMI listener objects; extending UnicastRemoteObject exports each instance for remote
 * calls as it is constructed.
 */
package ru.cynelin.exchange.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class AbstractRemoteListener extends UnicastRemoteObject implements RemoteListener {

	private static final long serialVersionUID = -4828321504863206055L;

	protected AbstractRemoteListener() throws RemoteException {
		super();
	}
}
