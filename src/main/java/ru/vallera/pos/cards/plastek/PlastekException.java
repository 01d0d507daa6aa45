/*
 * Checked base exception extended by the call and no-connect exceptions; each constructor requires
 * a message, and one also takes a cause.
 */
package ru.vallera.pos.cards.plastek;

public class PlastekException extends Exception {

    private static final long serialVersionUID = 7740891899863054730L;

    public PlastekException(String message) {
        super(message);
    }

    public PlastekException(String message, Throwable cause) {
        super(message, cause);
    }
}
