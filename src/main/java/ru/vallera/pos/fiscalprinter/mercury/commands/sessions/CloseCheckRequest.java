/*
 * Builds the close-check payload by filling a Payments object, either from a correction's decimal
 * sums or from a check's indexed payments. Both public constructors chain to the private one,
 * which sets the response type and the command string.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.mercury.commands.LongTimeRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Payments;

/**
 * Команда закрытия фискального документа.
 */
public class CloseCheckRequest extends LongTimeRequest<CloseCheckResponse> {
	private String sendCheckTo;
	private Payments payment;

	private CloseCheckRequest() {
		super(CloseCheckResponse.class, "CloseCheck");
	}

	public CloseCheckRequest(Correction correction) {
		this();

		payment = new Payments();
		// Scales by 100 and drops any further fraction: 123.45 becomes 12345, and 123.456 also
		// becomes 12345.
		payment.setCash(correction.getCashSum().movePointRight(2).longValue());
		payment.setEcash(correction.getCashlessSum().movePointRight(2).longValue());
		payment.setPrepayment(correction.getPrepaidSum().movePointRight(2).longValue());
		payment.setCredit(correction.getPostpaidSum().movePointRight(2).longValue());
		payment.setConsideration(correction.getBarterSum().movePointRight(2).longValue());
	}

	public CloseCheckRequest(Check check) {
		this();
		this.sendCheckTo = check.getCustomerAddress();
		this.payment = new Payments();
		check.getPayments().forEach(p -> {
			// Only indexes 0, 1, 13, 14 and 15 are mapped, and other payments are ignored. A
			// repeated index calls its setter again with the later sum. Sums pass through
			// unscaled, unlike in the correction path.
			switch (p.getIndexPayment()) {
				case 0:
					payment.setCash(p.getSum());
					break;
				case 1:
					payment.setEcash(p.getSum());
					break;
				case 13:
					payment.setPrepayment(p.getSum());
					break;
				case 14:
					payment.setCredit(p.getSum());
					break;
				case 15:
					payment.setConsideration(p.getSum());
					break;
			}
		});
	}
}
