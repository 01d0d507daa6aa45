package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;

/**
 * Запрос на отмену проверки маркировки товаров.
 * <br/>
 * Через этот запрос можно прервать работу с кодом маркировки.
 */
public class AbortValidatingMarkCodesRequest extends Request<Response> {

	public AbortValidatingMarkCodesRequest() {
		// Sends the command "AbortMarkingCodeChecking"; the reply is only the plain base Response,
		// with no extra fields.
		super(Response.class, "AbortMarkingCodeChecking");
	}
}
