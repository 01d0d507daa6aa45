/*
 * Builds the "PrintEgaisSlip" command by copying the shift and check numbers, URL, sign, and the
 * shop's INN and KPP from an EgaisDocument; the reply is a plain Response. All six values are
 * taken as is, with no checks for null or empty strings.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.EgaisDocument;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class PrintEgaisSlipRequest extends LongTimeRequest<Response> {
    private final long shiftNum;
    private final long checkNum;
    private final String kpp;
    private final String inn;
    private final String url;
    private final String sign;

    public PrintEgaisSlipRequest(EgaisDocument egaisDocument) {
        super(Response.class, "PrintEgaisSlip");
        shiftNum = egaisDocument.getShiftNum();
        checkNum = egaisDocument.getCheckNum();
        url = egaisDocument.getUrl();
        sign = egaisDocument.getSign();
        inn = egaisDocument.getShopINN();
        kpp = egaisDocument.getShopKpp();
    }
}
