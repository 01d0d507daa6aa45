/*
 * Exception type that passes its message unchanged to CashException and adds no state.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import ru.vallera.pos.CashException;

public class NoSearchCertificateException extends CashException {

    public NoSearchCertificateException(String message) {
        super(message);
    }
}
