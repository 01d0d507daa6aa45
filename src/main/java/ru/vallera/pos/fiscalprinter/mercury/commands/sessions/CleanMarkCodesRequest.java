/*
 * Parameterless request whose only content is the base response type and the string
 * "ClearMarkingCodeValidationTable" given to the superclass.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

/**
 * Запрос на очистку списка проверенных кодов маркировки.
 */
public class CleanMarkCodesRequest extends Request<Response> {

	public CleanMarkCodesRequest() {
		super(Response.class, "ClearMarkingCodeValidationTable");
	}
}
