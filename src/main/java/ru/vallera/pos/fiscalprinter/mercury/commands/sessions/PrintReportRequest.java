/*
 * Builds the "PrintReport" command with no arguments; its report code is fixed at 1 for every
 * instance.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class PrintReportRequest extends Request<Response> {

    private final int reportCode = 1;

    public PrintReportRequest() {
        super(Response.class, "PrintReport");
    }

}
