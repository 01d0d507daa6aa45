/*
 * Carries the data read from a bank card: number, expiry, type, track 2, a number hash and the
 * operator. toString masks the card number so that only its last four characters show.
 */
package ru.vallera.pos.bank.datastruct;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class BankCard {

	/**
	 * Starts as UNKNOWN rather than null, so getCardOperator returns a value even when it was
	 * never set.
	 */
	private BankTypeEnum cardOperator = BankTypeEnum.UNKNOWN;
	private String cardNumber = null;
	private Date expiryDate = null;
	private String cardType = null;
	// не содержит ни разделителей, ни стартового sentinel, ни конечного sentinel
	private String track2 = null;
	private String cardNumberHash = null;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getTrack2() {
		return track2;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public String getCardNumberHash() {
		return cardNumberHash;
	}

	public void setCardNumberHash(String cardNumberHash) {
		this.cardNumberHash = cardNumberHash;
	}

	public BankTypeEnum getCardOperator() {
		return cardOperator;
	}

	public void setCardOperator(BankTypeEnum cardOperator) {
		this.cardOperator = cardOperator;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Number: ");
		// Pads the last four characters back to the full length with '*': "4276123456781234"
		// becomes "************1234". A number of four characters or fewer is shown unchanged,
		// because Math.max keeps the substring start at 0.
		if (getCardNumber() != null) {
			// masks all but the last four digits
			sb.append(StringUtils.leftPad(cardNumber.substring(Math.max(0, cardNumber.length() - 4)), cardNumber.length(), "*"));
		} else {
			sb.append("null");
		}
		sb.append(", ");
		// A field that was never set is appended as the text "null".
		sb.append("Number hash: ").append(getCardNumberHash()).append(", ");
		sb.append("Type: ").append(getCardType()).append(", ");
		sb.append("Expiration: ").append(getExpiryDate()).append(", ");
		sb.append("Operator: ").append(getCardOperator()).append(".");
		return sb.toString();
	}
}
