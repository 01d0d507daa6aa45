/*
 * Parameterless request that only gives the base response type and the string "CloseSession" to
 * the superclass.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

/**
 * Запрос на закрытие сессии
 */
public class CloseSessionRequest extends Request<Response> {

	public CloseSessionRequest() {
		super(Response.class, "CloseSession");
	}
}
