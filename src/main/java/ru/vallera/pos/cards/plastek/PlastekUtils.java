/*
 * Helpers for the loyalty exchange. They recode strings between their Java and Windows-1251 byte
 * views, build ';code#qty#price' goods strings, format and parse timestamps, and parse promo and
 * bonus replies into PromoData and Bonus lists. Goods strings come from a Good or from a receipt
 * position, whose quantity and end price pass through BigDecimalConverter first. The one shared
 * SimpleDateFormat is locked on every use, since that class is not thread-safe.
 */
package ru.vallera.pos.cards.plastek;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PositionEntity;

public class PlastekUtils {
	
	private static final SimpleDateFormat PLASTEK_DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final Charset PT_ENCODING = Charset.forName("Windows-1251");
	private static final Charset OUR_ENCODING = Charset.forName("UTF-8");
	
	/**
	 * Берём строку из кодировки UTF-8 (то что у нас в JAVA) и переводим в рабочую кодировку ПТС.
	 */
	public static String convertUtf8ToWin1251(String valueInUtf8) {
		if (valueInUtf8 == null || valueInUtf8.isEmpty()) {
			return valueInUtf8;
		}
		// Re-reads the UTF-8 bytes as Windows-1251 characters, so one Cyrillic letter, which takes
		// two bytes in UTF-8, becomes two characters here; null and empty strings come back
		// unchanged.
		byte[] data = valueInUtf8.getBytes(OUR_ENCODING);
		return new String(data, PT_ENCODING);
	}
	
	/**
	 * Берём строку из рабочей кодировки ПТС и переводим в UTF-8 (то что у нас в JAVA).
	 */
	public static String convertWin1251ToUtf8(String valueInWin1251) {
		if (valueInWin1251 == null || valueInWin1251.isEmpty()) {
			return valueInWin1251;
		}
    	// Does the reverse of the method above: it takes each character's Windows-1251 byte and
    	// decodes the bytes as UTF-8, rejoining such pairs.
    	byte[] data = valueInWin1251.getBytes(PT_ENCODING);
    	return new String(data, OUR_ENCODING);
	}
	
	/**
	 * Товар формируется так:
	 * ;[код товара]#[количество товара]#[цена товара].
	 */
	public static String toPlastekString(Good good) {
		return ";" + good.barcode + "#" + good.count + "#" + BigDecimalConverter.convertMoneyToText(good.price);
	}

	/**
	 * Строка товара для позиции чека.
	 */
	public static String toPlastekString(PositionEntity position) {
		// Quantity and end price are read as longs, and the converted quantity is narrowed with
		// intValue.
		int count = BigDecimalConverter.convertQuantity(position.getQnty().longValue()).intValue();
		return toPlastekString(new Good(position.getBarCode(), count, position.getPriceEnd().longValue()));
	}
	
	public static String toPlastekString(Date date) {
		synchronized (PLASTEK_DATETIME_FORMAT) {
			return PLASTEK_DATETIME_FORMAT.format(date);
		}
	}
	
	public static long moneyToLong(double value) {
		// Calls two convertMoney overloads in a row: the double is converted first, then that
		// result is turned into the long.
		return BigDecimalConverter.convertMoney(BigDecimalConverter.convertMoney(value));
	}

	/* 
	 * Поля разделены символами '~' и '^'; второе поле задаёт способ вывода:
	 * 1 - только на экран покупателя;
	 * 2 - только на чек;
	 * 3 - и на экран, и на чек;
	 * иначе информация не выводится.
	 * Остальные поля - сообщения в кодировке Windows-1251.
	 * */
	public static PromoData createPromoData(String value) {
		if (value == null || value.isEmpty()) {
			return PromoData.EMPTY;
		}
		// Splits on either separator, so 'x~3^Hi^Bye' gives four fields: the first is ignored, '3'
		// selects BOTH, and 'Hi' and 'Bye' become messages.
		String[] ss = value.split("~|\\^");
		// With fewer than three fields there is no message, so the shared EMPTY instance is
		// returned and callers must not change it.
		if (ss.length < 3) {
			return PromoData.EMPTY;
		}
		
		PromoData promoData = new PromoData();
		// A non-numeric second field throws NumberFormatException.
		int plastekCode = Integer.parseInt(ss[1]);
		if (plastekCode == 1) {
			promoData.way = PromoDataWay.SCREEN;
		} else if (plastekCode == 2) {
			promoData.way = PromoDataWay.RECEIPT;
		} else if (plastekCode == 3) {
			promoData.way = PromoDataWay.BOTH;
		} else {
			promoData.way = PromoDataWay.NO;
		}
		promoData.messages = new ArrayList<>(ss.length - 2);
		for (int i = 2; i < ss.length; i++) {
			promoData.messages.add(convertWin1251ToUtf8(ss[i]));
		}
		return promoData;
	}
	
	/* 
	[bonus-data] ::= #bonuses [bonuses-rcd]
	[bonuses-rcd] ::= [bonusinfo-list]
	[bonusinfo-list] ::= [bonusinfo] [bonusinfo-list]
	[bonusinfo] ::= ;[barcode]#[cumul]#[рег.бонусы]#[списано]#[начислено]#[начислено по акции]#[активная акция]
	 */
	public static List<Bonus> createBonusData(String value) throws ParseException {
		if (value == null || value.isEmpty()) {
			return Collections.emptyList();
		}
		// Text before the first ';' is the '#bonuses' header, so records start at index 1.
		String[] strings = value.split(";");
		if (strings.length < 2) {
			return Collections.emptyList();
		}
		List<Bonus> result = new ArrayList<>(strings.length - 1);
		for (int i = 1; i < strings.length; i++) {
			String[] bonusItems = strings[i].split("#");
			// String.split drops trailing empty fields, so a record ending in '#' counts one field
			// fewer; an empty record between ';;' has one field and fails here.
			if (bonusItems.length != 6 && bonusItems.length != 7) {
				throw new ParseException(
					"Wrong number of elements in bonus data; wrong bonus info: '" + strings[i] + 
					"'; bonus data from plastek: '" + value + "'", 0);
			}
			
			String zero = "0";
			Bonus bonus = new Bonus();
			bonus.barcode = bonusItems[0];
			bonus.count = Integer.parseInt(bonusItems[1]);
			// A literal "0" leaves the field at its default without conversion; any other text,
			// such as "0.00", is parsed as a BigDecimal and converted.
			if (!zero.equals(bonusItems[2])) {
				bonus.remainder = BigDecimalConverter.convertMoney(new BigDecimal(bonusItems[2]));
			}
			if (!zero.equals(bonusItems[3])) {
				bonus.bonusRedeem = BigDecimalConverter.convertMoney(new BigDecimal(bonusItems[3]));
			}
			if (!zero.equals(bonusItems[4])) {
				bonus.bonusAdd = BigDecimalConverter.convertMoney(new BigDecimal(bonusItems[4]));
			}
			if (!zero.equals(bonusItems[5])) {
				bonus.bonusAddAction = BigDecimalConverter.convertMoney(new BigDecimal(bonusItems[5]));
			}
			// The seventh field, the active promotion, is optional.
			if (bonusItems.length == 7) {
				bonus.action = bonusItems[6];
			}
			result.add(bonus);
		}
		return result;
	}

	public static Date parseDate(String value) throws ParseException {
		if (value == null) {
			return null;
		}
		// Parses from the start of the string and throws ParseException if the text doesn't match
		// yyyy-MM-dd HH:mm:ss.
		synchronized (PLASTEK_DATETIME_FORMAT) {
			return PLASTEK_DATETIME_FORMAT.parse(value);
		}
	}
	
}
