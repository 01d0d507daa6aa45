/*
 * A RemoteException subclass that the client code treats as a failed screen color check.
 */
package ru.cynelin.robot;

import java.rmi.RemoteException;

public class CheckColorException extends RemoteException {
    private static final long serialVersionUID = 2033517889775210978L;

    public CheckColorException(String s) {
        super(s);
    }
}
