/*
 * Remote RMI contract the client looks up under the name TestGWT: click a screen point, feed in a
 * barcode, check a point's color within a timeout, and read a point's color.
 */
package ru.cynelin.robot;

import java.awt.Color;
import java.awt.Point;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.time.Duration;

public interface TestGWT extends Remote {

    void click(Point point) throws RemoteException;

    void scanBarcode(String barcode) throws RemoteException;

    void checkColor(Point point, Color color, Duration timeout) throws RemoteException;

    Color getPointColor(Point point) throws RemoteException;

}
