/*
 * Serializable result of cancelling a bonus transaction. It records the card and original
 * transaction id, the server time and the cancelled operation's time, the spent bonuses returned
 * and the accrued bonuses withdrawn, and the account's total, active and pending balances
 * afterwards along with a client message. It is a plain bean: private fields behind getters and
 * setters, with numbers defaulting to zero and references to null until set.
 */
package ru.vallera.pos.cards.plastek;

import java.io.Serializable;
import java.util.Date;

/**
 * Describes result of cancel transaction operation.
 */
@SuppressWarnings("unused")
public class CancelTransactionResult implements Serializable {

	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Short log summary that includes only the card number, the transaction id and the two bonus
	 * amounts; times, balances and the client message are left out. For example, card 1234,
	 * transaction 7, 50 returned and 20 cancelled gives cancel-tx-result [card-number: 1234,
	 * tx-id: 7, bonuses-returned: 50, bonuses-cancelled: 20].
	 */
	@Override
	public String toString() {
		return String.format("cancel-tx-result [card-number: %s, tx-id: %s, bonuses-returned: %s, bonuses-cancelled: %s]",
				cardNumber, transactionId, spentBonusesReturned, accruedBonusesCancelled);
	}

	/**
	 * Card number.
	 */
	private String cardNumber;

	/**
	 * Initial transaction id.
	 */
	private int transactionId;

	/**
	 * Server operation time.
	 */
	private Date operationTime;

	/**
	 * Time of the cancelled operation.
	 */
	private Date cancelledOperationTime;

	/**
	 * Returned spent bonus points amount.
	 */
	private long spentBonusesReturned;

	/**
	 * Cancelled accrued bonus points amount.
	 */
	private long accruedBonusesCancelled;

	/**
	 * Total bonus points amount.
	 */
	private long bonusTotal;

	/**
	 * Active bonus points amount.
	 */
	private long bonusActive;

	/**
	 * Pending bonus points amount.
	 */
	private long bonusPending;

	/**
	 * Client message code.
	 */
	private int clientMsgId;

	/**
	 * Client message.
	 */
	private String clientMsg;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	public Date getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(Date operationTime) {
		this.operationTime = operationTime;
	}

	public Date getCancelledOperationTime() {
		return cancelledOperationTime;
	}

	public void setCancelledOperationTime(Date cancelledOperationTime) {
		this.cancelledOperationTime = cancelledOperationTime;
	}

	public long getSpentBonusesReturned() {
		return spentBonusesReturned;
	}

	public void setSpentBonusesReturned(long spentBonusesReturned) {
		this.spentBonusesReturned = spentBonusesReturned;
	}

	public long getAccruedBonusesCancelled() {
		return accruedBonusesCancelled;
	}

	public void setAccruedBonusesCancelled(long accruedBonusesCancelled) {
		this.accruedBonusesCancelled = accruedBonusesCancelled;
	}

	public long getBonusTotal() {
		return bonusTotal;
	}

	public void setBonusTotal(long bonusTotal) {
		this.bonusTotal = bonusTotal;
	}

	public long getBonusActive() {
		return bonusActive;
	}

	public void setBonusActive(long bonusActive) {
		this.bonusActive = bonusActive;
	}

	public long getBonusPending() {
		return bonusPending;
	}

	public void setBonusPending(long bonusPending) {
		this.bonusPending = bonusPending;
	}

	public int getClientMsgId() {
		return clientMsgId;
	}

	public void setClientMsgId(int clientMsgId) {
		this.clientMsgId = clientMsgId;
	}

	public String getClientMsg() {
		return clientMsg;
	}

	public void setClientMsg(String clientMsg) {
		this.clientMsg = clientMsg;
	}

}
