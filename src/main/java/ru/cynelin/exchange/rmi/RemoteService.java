/*
 * Remote interface, looked up as KabinetUTMService, that takes monitoring and POS listeners and
 * returns a version string.
 */
package ru.cynelin.exchange.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteService extends Remote {
    void setMonitoringListener(RemoteListener termListener) throws RemoteException;

    void setPosListener(RemoteListener posListener) throws RemoteException;

    String getVersion() throws RemoteException;
}
