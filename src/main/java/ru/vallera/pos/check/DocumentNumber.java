package ru.vallera.pos.check;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Номер документа, печатаемый на чеке кодом, по которому чек потом находят (возврат, отложенный
 * чек). Штрихкод: «N&lt;смена&gt;-&lt;номер чека&gt;». QR-код: «FN&lt;номер ФН&gt;-&lt;номер ФД&gt;».
 */
public class DocumentNumber {

	private static final Pattern BARCODE = Pattern.compile("N(\\d{1,9})-(\\d{1,9})");
	private static final Pattern QR_CODE = Pattern.compile("FN(\\d{0,20})-(\\d{1,12})");

	private final DocumentNumberType documentNumberType;
	private final Long shiftNumber;
	private final Long purchaseNumber;
	private final String fnNumber;
	private final Long fdNumber;

	/**
	 * Номер по смене и номеру чека в ней.
	 *
	 * @throws NumberFormatException если номер не число
	 */
	public DocumentNumber(String shiftNumber, String purchaseNumber) {
		this(Long.valueOf(StringUtils.trim(shiftNumber)), Long.valueOf(StringUtils.trim(purchaseNumber)));
	}

	public DocumentNumber(Long shiftNumber, Long purchaseNumber) {
		this(DocumentNumberType.BARCODE, shiftNumber, purchaseNumber, null, null);
	}

	public DocumentNumber(String fnNumber, Long fdNumber) {
		this(DocumentNumberType.QR_CODE, null, null, fnNumber, fdNumber);
	}

	private DocumentNumber(DocumentNumberType type, Long shiftNumber, Long purchaseNumber, String fnNumber, Long fdNumber) {
		this.documentNumberType = type;
		this.shiftNumber = shiftNumber;
		this.purchaseNumber = purchaseNumber;
		this.fnNumber = fnNumber;
		this.fdNumber = fdNumber;
	}

	/**
	 * Номер по номеру ФД без номера ФН.
	 */
	public static DocumentNumber fd(long fdNumber) {
		return new DocumentNumber((String) null, fdNumber);
	}

	/**
	 * @return номер из считанного кода или null, если код не является номером документа
	 */
	public static DocumentNumber parseDocumentNumber(String barcode) {
		if (barcode == null) {
			return null;
		}
		String value = barcode.trim();
		Matcher matcher = BARCODE.matcher(value);
		if (matcher.matches()) {
			return new DocumentNumber(Long.valueOf(matcher.group(1)), Long.valueOf(matcher.group(2)));
		}
		matcher = QR_CODE.matcher(value);
		if (matcher.matches()) {
			return new DocumentNumber(StringUtils.trimToNull(matcher.group(1)), Long.valueOf(matcher.group(2)));
		}
		return null;
	}

	public static boolean isValidDocumentBarcode(String barcode) {
		return parseDocumentNumber(barcode) != null;
	}

	/**
	 * @throws IllegalArgumentException если код не является номером документа
	 */
	public static DocumentNumber parseValidDocumentNumber(String barcode) {
		DocumentNumber result = parseDocumentNumber(barcode);
		if (result == null) {
			throw new IllegalArgumentException("Not a document number: " + barcode);
		}
		return result;
	}

	public DocumentNumberType getDocumentNumberType() {
		return documentNumberType;
	}

	public Long getShiftNumber() {
		return shiftNumber;
	}

	public Long getPurchaseNumber() {
		return purchaseNumber;
	}

	public String getFnNumber() {
		return fnNumber;
	}

	public Long getFDNumber() {
		return fdNumber;
	}

	/**
	 * @return содержимое кода для печати
	 */
	public String getBarcode() {
		return documentNumberType.isBarcode()
				? "N" + shiftNumber + "-" + purchaseNumber
				: "FN" + StringUtils.defaultString(fnNumber) + "-" + fdNumber;
	}

	/**
	 * @return номер для печати под кодом и для поиска
	 */
	public String getReadableBarcodeLabel() {
		return documentNumberType.isBarcode()
				? shiftNumber + "-" + purchaseNumber
				: (fnNumber != null ? fnNumber + "-" : "") + fdNumber;
	}

	/**
	 * @return описание документа для сообщений кассиру
	 */
	public String getDocumentNumberDescription() {
		return documentNumberType.isBarcode()
				? "Чек №" + purchaseNumber + ", смена №" + shiftNumber
				: "ФД №" + fdNumber + (fnNumber != null ? ", ФН №" + fnNumber : "");
	}

	@Override
	public String toString() {
		return getBarcode();
	}
}
