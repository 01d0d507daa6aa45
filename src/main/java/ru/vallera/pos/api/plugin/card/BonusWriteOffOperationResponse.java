/*
 * Extends the bonus operation result with an operator message and two string maps of extended
 * attributes, one for the receipt and one for the card. Neither map has a setter: each starts null
 * and is created empty on its first get. Callers fill a map through the returned reference, and
 * later gets return that same map.
 */
package ru.vallera.pos.api.plugin.card;

import java.util.HashMap;
import java.util.Map;

public class BonusWriteOffOperationResponse extends BonusOperationResponse {

	private String operatorMessage;
	private Map<String, String> receiptExtendedAttributesMap;
	private Map<String, String> cardExtendedAttributesMap;

	public BonusWriteOffOperationResponse(BonusOperationStatus responseStatus, String txId, String operatorMessage) {
		super(responseStatus, txId);
		this.operatorMessage = operatorMessage;
	}
	
	public BonusWriteOffOperationResponse() {
		
	}

	public String getOperatorMessage() {
		return operatorMessage;
	}

	public void setOperatorMessage(String operatorMessage) {
		this.operatorMessage = operatorMessage;
	}
	
	public Map<String, String> getReceiptExtendedAttributesMap() {
		if (receiptExtendedAttributesMap == null) {
			receiptExtendedAttributesMap = new HashMap<>();
		}
		return receiptExtendedAttributesMap;
	}

	public Map<String, String> getCardExtendedAttributesMap() {
		if (cardExtendedAttributesMap == null) {
			cardExtendedAttributesMap = new HashMap<>();
		}
		return cardExtendedAttributesMap;
	}
	/**
	 * The maps are printed from their fields, so a map that was never requested shows as null. The
	 * inherited status and txId are not included.
	 */
	@Override
	public String toString() {
		return "BonusWriteOffOperationResponse{" +
				"operatorMessage='" + operatorMessage + '\'' +
				", receiptExtendedAttributesMap=" + receiptExtendedAttributesMap +
				", cardExtendedAttributesMap=" + cardExtendedAttributesMap +
				'}';
	}
}
