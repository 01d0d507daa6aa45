/*
 * Reply to registration, exposing fnNum, the fiscal document number and the fiscal sign; the boxed
 * fields let each be null when not filled.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class RegistrationResponse extends Response {

    private String fnNum;

    private Long fiscalDocNum;

    private Long fiscalSign;

    public String getFnNum() {
        return fnNum;
    }

    public Long getFiscalDocNum() {
        return fiscalDocNum;
    }

    public Long getFiscalSign() {
        return fiscalSign;
    }

}
