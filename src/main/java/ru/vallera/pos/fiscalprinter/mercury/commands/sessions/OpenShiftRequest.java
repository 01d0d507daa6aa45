/*
 * Builds the "OpenShift" command from a cashier and a flag saying whether the document is printed;
 * the reply is a plain Response with no extra fields.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;

public class OpenShiftRequest extends LongTimeRequest<Response> {

    private final CashierInfo cashierInfo;

    private final boolean printDoc;

    public OpenShiftRequest(Cashier cashier, boolean printDocument) {
        super(Response.class, "OpenShift");
        cashierInfo = new CashierInfo(cashier);
        printDoc = printDocument;

    }
}
