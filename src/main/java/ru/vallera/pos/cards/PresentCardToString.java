/*
 * Presents card values as text: XML calendar dates as dd-MM-yyyy, and amounts in hundredths as
 * whole units with the currency symbol.
 */
package ru.vallera.pos.cards;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

import ru.vallera.pos.currency.CurrencyUtil;

public class PresentCardToString {
	private static final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

	public static String xmlDateToString(XMLGregorianCalendar date) {
		String result;
		if (date != null) {
			Date dateJava = date.toGregorianCalendar().getTime();
			result = dateFormat.format(dateJava);
		} else {
			result = "";
		}
		return result;
	}

	public static String currencyToString(Long amount) {
		// Integer division drops the remainder, so 12345 prints as 123 followed by the symbol.
		return String.format("%d %s", amount / 100, CurrencyUtil.getCurrency().getSymbol());
	}
}
