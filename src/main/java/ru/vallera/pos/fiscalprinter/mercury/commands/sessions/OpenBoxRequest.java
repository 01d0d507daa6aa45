/*
 * Parameterless request that only passes the base response type and the string "OpenBox" to its
 * superclass.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

/**
 * Запрос на открытие денежного ящика
 */
public class OpenBoxRequest extends Request<Response> {

	public OpenBoxRequest() {
		super(Response.class, "OpenBox");
	}
}
