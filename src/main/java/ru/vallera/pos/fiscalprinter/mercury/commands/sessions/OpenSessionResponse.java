/*
 * Reply to OpenSession, carrying the protocol version string and the program date; either is null
 * if absent.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import java.time.LocalDate;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class OpenSessionResponse extends Response {

    private String protocolVer;

    private LocalDate programDate;

    public String getProtocolVer() {
        return protocolVer;
    }

    public LocalDate getProgramDate() {
        return programDate;
    }

}
