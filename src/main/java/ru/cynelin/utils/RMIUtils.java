package ru.cynelin.utils;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Публикация объектов по RMI.
 */
public final class RMIUtils {

    private RMIUtils() {
    }

    /**
     * Экспортирует object на порту port и регистрирует под именем name в реестре RMI на том же порту (реестр
     * создается, если его еще нет).
     */
    public static void publishRMI(Remote object, String name, int port) throws RemoteException {
        Remote stub = UnicastRemoteObject.exportObject(object, port);
        Registry registry;
        try {
            registry = LocateRegistry.createRegistry(port);
        } catch (RemoteException e) {
            registry = LocateRegistry.getRegistry(port);
        }
        registry.rebind(name, stub);
    }
}
