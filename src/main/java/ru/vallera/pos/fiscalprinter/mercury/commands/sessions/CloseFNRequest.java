/*
 * Request carrying cashier info built once from the given Cashier; its response type is
 * RegistrationResponse, and the superclass receives the string "CloseFN".
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;

/**
 * Запрос на закрытие фискального накопителя.
 */
public class CloseFNRequest extends LongTimeRequest<RegistrationResponse> {
	private final CashierInfo cashierInfo;

	public CloseFNRequest(Cashier cashier) {
		super(RegistrationResponse.class, "CloseFN");
		this.cashierInfo = new CashierInfo(cashier);
	}
}
