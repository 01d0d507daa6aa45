/*
 * Request carrying cashier info built from the given Cashier and the printDocument flag, stored as
 * printDoc; both are final and set once, alongside the string "CloseShift".
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;

/**
 * Запрос на закрытие смены.
 */
public class CloseShiftRequest extends LongTimeRequest<Response> {
	private final CashierInfo cashierInfo;
	private final boolean printDoc;

	public CloseShiftRequest(Cashier cashier, boolean printDocument) {
		super(Response.class, "CloseShift");
		this.cashierInfo = new CashierInfo(cashier);
		this.printDoc = printDocument;
	}
}
