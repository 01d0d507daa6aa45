/*
 * Reply to OpenCheck, exposing the shift number and check number; both read as 0 if never set.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class OpenCheckResponse extends Response {

    private long shiftNum;
    private long checkNum;

    public long getShiftNum() {
        return shiftNum;
    }

    public long getCheckNum() {
        return checkNum;
    }

}
