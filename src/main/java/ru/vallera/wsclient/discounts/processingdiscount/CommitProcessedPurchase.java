/*
 * Request bean naming a transaction id and whether its purchase is committed.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commitProcessedPurchase", propOrder = {
		"transactionId",
		"commited"
})
public class CommitProcessedPurchase {

	// Primitive fields are always marshalled and default to 0 and false when never set.
	protected long transactionId;
	protected boolean commited;

	public long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(long value) {
		transactionId = value;
	}

	public boolean isCommited() {
		return commited;
	}

	public void setCommited(boolean value) {
		commited = value;
	}
}
