/*
 * CRPT exception for errors from the local module, holding message and HTTP status and, in the
 * three-argument form, whether the check may be skipped.
 */
package ru.cynelin.localcrpt.exception;

import ru.cynelin.server.exceptions.CRPTException;

public class ConfiguredLocalCRPTDatabaseException extends CRPTException {

    private static final long serialVersionUID = -4278347215967839381L;

    public ConfiguredLocalCRPTDatabaseException(String message, int httpStatus) {
        super(message, httpStatus);
    }

    public ConfiguredLocalCRPTDatabaseException(String message, int httpStatus, boolean canSkip) {
        super(message, httpStatus, canSkip);
    }
}
