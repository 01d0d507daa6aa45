/*
 * Request carrying an amount and cashier info, both taken once from a Money object; the superclass
 * gets the response class and the string "BringMoney".
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;

/**
 * Команда внесения денег.
 */
public class BringMoneyRequest extends LongTimeRequest<Response> {

	private final long cash;
	private final CashierInfo cashierInfo;

	public BringMoneyRequest(Money money) {
		super(Response.class, "BringMoney");
		this.cash = money.getValue();
		this.cashierInfo = new CashierInfo(money.getCashier());
	}
}
