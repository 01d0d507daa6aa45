/*
 * Reply to CheckMarkingCode holding the FnCheck result, the marking code info and the
 * isOfflineMOde flag. The flag reads false unless set, and the object fields may be null.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.FnCheck;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.ValidateMcInfo;

public class ValidateMarkingCodeResponse extends Response {

    private FnCheck fnCheck;

    private ValidateMcInfo mcInfo;

    private boolean isOfflineMOde;

    public FnCheck getFnCheck() {
        return fnCheck;
    }

    public ValidateMcInfo getMcInfo() {
        return mcInfo;
    }

    public boolean isOfflineMOde() {
        return isOfflineMOde;
    }
}
