/*
 * Carries the outcome of a bonus operation as a status plus a txId, both mutable through setters.
 * The no-argument constructor leaves both null until they are set.
 */
package ru.vallera.pos.api.plugin.card;

public class BonusOperationResponse {

	private BonusOperationStatus responseStatus;
	private String txId;

	public BonusOperationResponse(BonusOperationStatus responseStatus, String txId) {
		this.responseStatus = responseStatus;
		this.txId = txId;
	}
	
	public BonusOperationResponse() {
		
	}

	public BonusOperationStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(BonusOperationStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getTxId() {
		return txId;
	}
	
	public void setTxId(String txId) {
		this.txId = txId;
	}
	
	@Override
	public String toString() {
		// Only the txId is wrapped in quotes, so a null txId prints as txId='null'.
		return "BonusOperationResponse{" +
				"responseStatus=" + responseStatus +
				", txId='" + txId + '\'' +
				'}';
	}


}
