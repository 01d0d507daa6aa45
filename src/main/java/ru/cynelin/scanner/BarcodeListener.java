package ru.cynelin.scanner;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.function.Consumer;

/**
 * Источник штрихкодов (сканер, в том числе удаленный).
 */
public interface BarcodeListener extends Remote {

    /** Куда передавать отсканированные штрихкоды */
    void setListener(Consumer<String> listener) throws RemoteException;
}
