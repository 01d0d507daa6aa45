/*
 * Parameterless request that only passes the base response type and the string "ResetCheck" to its
 * LongTimeRequest superclass.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

/**
 * Запрос на аннулирование документа.
 */
public class CancelCheckRequest extends LongTimeRequest<Response> {
	public CancelCheckRequest() {
		super(Response.class, "ResetCheck");
	}
}
