/*
 * Callback interface a remote peer calls over RMI to report an ExceptionMessage.
 */
package ru.cynelin.exchange.rmi;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteListener extends Remote, Serializable {
    void onError(ExceptionMessage exceptionMessage) throws RemoteException;
}
