package ru.vallera.pos.cards.plastek;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vallera.bundles.BundleManager;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.util.FormatUtil;

/**
 * Base class for Plastek documents.
 */
public class PlastekDocument extends FiscalDocument {

	/** Operation time format. */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yy HH:mm");

	/**
	 * Constructs new instance.
	 * @param purchase purchase
	 * @param terminalId terminal id
	 * @param cashierId cashier id
	 */
	public PlastekDocument(PurchaseEntity purchase, String terminalId, String cashierId) {
		// The purchase must have a session with a user. The current shift from CheckService must
		// be non-null, since its number is read here.
		putInMap("terminal_id", terminalId);
		putInMap("cashier_id", cashierId);
		putInMap("shift_number", BundleManager.get(CheckService.class).getShift().getNumShift());
		putInMap("receipt_number", purchase.getNumber());

		putInMap("sum_total", purchase.getCheckSumEndBigDecimal());

		setCashier(new Cashier(purchase.getSession().getUser()));
	}

	/**
	 * Masks card number.
	 * @param cardNumber card number
	 * @return masked card number
	 */
	public String mask(String cardNumber) {
		// Cards are always printed masked on Plastek documents.
		return FormatUtil.maskCardNumber(cardNumber);
	}

	/**
	 * Formats date.
	 * @param date date
	 * @return formatted date
	 */
	public String formatDate(Date date) {
		// Day, month and two-digit year, then hours and minutes, with no seconds. The date must be
		// non-null, as AccrueBonusesDocument checks before calling.
		synchronized (DATE_FORMAT) {
			return DATE_FORMAT.format(date);
		}
	}
}
