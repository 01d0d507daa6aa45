/*
 * Server exception with a fixed message; the local-module helper throws it on HTTP 404 and passes
 * it on unwrapped.
 */
package ru.cynelin.localcrpt.exception;

import ru.cynelin.server.exceptions.BaseServerException;

public class WrongApiVersionException extends BaseServerException {

    private static final long serialVersionUID = -2482826555200383614L;

    public WrongApiVersionException() {
        super("Wrong API Version");
    }
}
