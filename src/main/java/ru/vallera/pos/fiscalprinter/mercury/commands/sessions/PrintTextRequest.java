/*
 * Builds the "PrintText" command carrying a text and a forcePrint flag, both passed through
 * unchanged, with a plain Response as the reply.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

public class PrintTextRequest extends LongTimeRequest<Response> {

    private final String text;

    private final boolean forcePrint;

    public PrintTextRequest(String text, boolean forcePrint) {
        super(Response.class, "PrintText");
        this.text = text;
        this.forcePrint = forcePrint;
    }

}
