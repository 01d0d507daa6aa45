/*
 * Builds the "GetMarkingCodeCheckResult" command, which takes no arguments and expects a
 * ResultMarkingCodeResponse.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;

public class ResultMarkingCodeRequest extends Request<ResultMarkingCodeResponse> {

    public ResultMarkingCodeRequest() {
        super(ResultMarkingCodeResponse.class, "GetMarkingCodeCheckResult");
    }

}
