/*
 * Carries the result of a bonus-card query as plain mutable state: the card number and its hash,
 * the total and payable bonus amounts, the card state, slip lines, an operator message and the
 * operation info. Each constructor seeds at most one field, and the rest are filled through
 * setters; toString renders a short summary for logs.
 */
package ru.vallera.pos.cards.cft;

import java.util.List;

import ru.vallera.pos.cards.types.OperationInfo;

public class CFTBonusSberbankCardInfo {

	private OperationInfo operationInfo = null;
	/**
	 * String fields start empty rather than null, so callers reading the number or hash get an
	 * empty string until a setter runs; the two double amounts start at 0.0.
	 */
	private String cardNumber = "";
	private String cardNumberHash = "";
	private double totalBonusesAmount;
	private double availableToPaymentBonusesAmount;
	private CFTCardState cardState = null;
	/**
	 * Stays null until setSlip is called; no empty list is created for it.
	 */
	private List<String> slip = null;
	private String operatorMessage = "";
	
	public CFTBonusSberbankCardInfo() {
	}
	
	public CFTBonusSberbankCardInfo(String cardNumberHash) {
		setCardNumberHash(cardNumberHash);
	}
	
	public CFTBonusSberbankCardInfo(OperationInfo operationInfo){
		setOperationInfo(operationInfo);
	}
	
	@Override
	public String toString() {
		// Formats amounts with two decimals, e.g. 12.5 becomes 12.50, using the default locale's
		// decimal separator; operation info, slip and operator message are not included.
		return String.format("cft-card-info [card-number: %s, card-number-hash: %s, card-state: %s, total-bonuses: %.2f, " +
				"available-bonuses: %.2f]", getCardNumber(), getCardNumberHash(), getCardState(), 
				getTotalBonusesAmount(), getAvailableToPaymentBonusesAmount());
	}
	
	public String getCardNumber() {
		return cardNumber;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	
	public double getTotalBonusesAmount() {
		return totalBonusesAmount;
	}
	
	public void setTotalBonusesAmount(double totalBonusesAmount) {
		this.totalBonusesAmount = totalBonusesAmount;
	}
	
	public double getAvailableToPaymentBonusesAmount() {
		return availableToPaymentBonusesAmount;
	}
	
	public void setAvailableToPaymentBonusesAmount(double availableToPaymentBonusesAmount) {
		this.availableToPaymentBonusesAmount = availableToPaymentBonusesAmount;
	}

	public OperationInfo getOperationInfo() {
		return operationInfo;
	}

	public void setOperationInfo(OperationInfo operationInfo) {
		this.operationInfo = operationInfo;
	}
	
	public String getCardNumberHash() {
		return cardNumberHash;
	}

	public void setCardNumberHash(String cardNumberHash){
		this.cardNumberHash = cardNumberHash;
	}

	public CFTCardState getCardState() {
		return cardState;
	}

	public void setCardState(CFTCardState cardState) {
		this.cardState = cardState;
	}

	public List<String> getSlip() {
		return slip;
	}

	public void setSlip(List<String> slip) {
		this.slip = slip;
	}

	public String getOperatorMessage() {
		return operatorMessage;
	}

	public void setOperatorMessage(String operatorMessage) {
		this.operatorMessage = operatorMessage;
	}

}
