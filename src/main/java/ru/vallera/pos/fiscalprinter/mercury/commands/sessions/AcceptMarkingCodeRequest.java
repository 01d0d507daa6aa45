package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;

/**
 * Запрос на подтверждение проверки кода маркировки товара.
 */
public class AcceptMarkingCodeRequest extends Request<AcceptMarkingCodeResponse> {
	public AcceptMarkingCodeRequest() {
		// Replies with AcceptMarkingCodeResponse, which carries the raw result of the code check.
		super(AcceptMarkingCodeResponse.class, "AcceptMarkingCode");
	}
}
