/*
 * Builds the "PrintBarCode" command from a BarCode, sending its value with the barcode type
 * converted to its Mercury type code.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class PrintBarCodeRequest extends LongTimeRequest<Response> {

    private final int bcType;

    private final String value;

    public PrintBarCodeRequest(BarCode barCode) {
        super(Response.class, "PrintBarCode");
        bcType = barCode.getType().getMercuryType();
        value = barCode.getValue();
    }

}
