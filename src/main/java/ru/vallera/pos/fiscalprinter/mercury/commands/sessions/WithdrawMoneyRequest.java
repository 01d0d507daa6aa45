/*
 * Builds the "WithdrawMoney" command from a Money document, copying its value as a long cash
 * amount together with the cashier who performs it; the reply is a plain Response.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CashierInfo;

public class WithdrawMoneyRequest extends LongTimeRequest<Response> {

    private final long cash;

    private final CashierInfo cashierInfo;

    public WithdrawMoneyRequest(Money money) {
        super(Response.class, "WithdrawMoney");
        cash = money.getValue();
        cashierInfo = new CashierInfo(money.getCashier());
    }

}
