/*
 * Response wrapper holding one TransactionCommitResult under a return element.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commitProcessedPurchaseResponse", propOrder = {
		"_return"
})
public class CommitProcessedPurchaseResponse {

	// return is a Java keyword, so the field is _return and the XML name is set explicitly.
	@XmlElement(name = "return")
	protected TransactionCommitResult _return;

	public CommitProcessedPurchaseResponse() { }

	public TransactionCommitResult getReturn() {
		return _return;
	}

	public void setReturn(TransactionCommitResult value) {
		this._return = value;
	}
}
