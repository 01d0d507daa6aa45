/*
 * Wraps the RMI stub obtained from a registry and forwards clicks, barcode scans and color checks
 * to it, tracking a connected flag that the UI uses to decide when to look the stub up again.
 * reconnect must succeed before any other call, because the stub field starts out null.
 */
package ru.cynelin.robot.client;

import java.awt.Color;
import java.awt.Point;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

import ru.cynelin.robot.CheckColorException;
import ru.cynelin.robot.TestGWT;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class RMIConnector {

    private TestGWT gwt;
    private boolean connected;


    /**
     * Looks up the registry on port 7070. A missing TestGWT binding clears the flag. A
     * RemoteException from the lookup propagates and leaves the flag unchanged.
     */
    void reconnect(String ip) throws RemoteException {
        try {
            Registry registry = LocateRegistry.getRegistry(ip, 7070);
            gwt = (TestGWT) registry.lookup("TestGWT");
            setConnected(true);
        } catch (NotBoundException e) {
            setConnected(false);
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Retries the click once when the color does not appear. The check is both direct and on
     * e.detail, because RMI delivers a server-thrown RemoteException wrapped in a ServerException.
     * Any other RemoteException is rethrown.
     */
    void clickAndCheckColor(Point clickPoint, ColorPoint colorPoint) throws RemoteException {
        try {
            click(clickPoint);
            checkColor(colorPoint);
        } catch (CheckColorException e) {
            click(clickPoint);
        } catch (RemoteException e) {
            if (e.detail instanceof CheckColorException) {
                click(clickPoint);
                return;
            }
            throw e;
        }
    }

    void click(Point point) throws RemoteException {
        gwt.click(point);
    }

    void scanBarcode(String barcode) throws RemoteException {
        gwt.scanBarcode(barcode);
        // Fixed 300 ms pause after each scan before the next step.
        ThreadUtils.sleep(Duration.ofMillis(300));
    }

    /**
     * Default timeout is 10 seconds.
     */
    void checkColor(@NotNull ColorPoint colorPoint) throws RemoteException {
        checkColor(colorPoint, Duration.ofSeconds(10));
    }

    void checkColor(@NotNull ColorPoint colorPoint, Duration timeout) throws RemoteException {
        gwt.checkColor(colorPoint.getPoint(), colorPoint.getColor(), timeout);
    }

    Color getPointColor(Point point) throws RemoteException {
        return gwt.getPointColor(point);
    }

}
