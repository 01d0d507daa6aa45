/*
 * Reply to GetMarkingCodeCheckResult. isCompleted tells whether the check has finished and
 * defaults to false; onlineCheck holds the result and is null if absent.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.OnlineCheckResult;

public class ResultMarkingCodeResponse extends Response {

    private boolean isCompleted;

    private OnlineCheckResult onlineCheck;

    public boolean isCompleted() {
        return isCompleted;
    }

    public OnlineCheckResult getOnlineCheck() {
        return onlineCheck;
    }

}
