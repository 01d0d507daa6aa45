/*
 * Describes a payment dialog with five DialogAction slots, one for each way of paying (cash, bank,
 * external bank, barter and payment system), plus two sums and three caption properties. All of
 * these are plain fields that start null and are filled through setters; none of the setters
 * checks its argument. A slot that is never set therefore reaches whoever reads the task as null.
 * createGwtEvent wraps the task itself in a ShowPaymentDialogEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.PaymentDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowPaymentDialogEvent;

public class ShowPaymentDialogTask extends AbstractEntryTask<PaymentDialogInfo> {
	private static final long serialVersionUID = -6638272762614904593L;

	/**
	 * As far as this class goes, each pay action is optional; nothing here requires any of the
	 * five to be set.
	 */
	private DialogAction cashPayAction;
	private DialogAction bankPayAction;
	private DialogAction externalBankPayAction;
	private DialogAction barterPayAction;
	private DialogAction paymentSystemAction;

	/**
	 * Sums are carried as text properties, and this class neither parses them nor totals them.
	 */
	private VikiClientProperty<String> toPaySum;
	private VikiClientProperty<String> alreadyPaySum;

	/**
	 * Captions for the already-paid, total and to-pay rows; totalCaption has no sum field of its
	 * own in this class.
	 */
	private VikiClientProperty<String> alreadyPayCaption;
	private VikiClientProperty<String> totalCaption;
	private VikiClientProperty<String> toPayCaption;

	public DialogAction getCashPayAction() {
		return cashPayAction;
	}

	public void setCashPayAction(DialogAction cashPayAction) {
		this.cashPayAction = cashPayAction;
	}

	public DialogAction getBankPayAction() {
		return bankPayAction;
	}

	public void setBankPayAction(DialogAction bankPayAction) {
		this.bankPayAction = bankPayAction;
	}

	public DialogAction getExternalBankPayAction() {
		return externalBankPayAction;
	}

	public void setExternalBankPayAction(DialogAction externalBankPayAction) {
		this.externalBankPayAction = externalBankPayAction;
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowPaymentDialogEvent(this);
	}

	public DialogAction getBarterPayAction() {
		return barterPayAction;
	}

	public void setBarterPayAction(DialogAction barterPayAction) {
		this.barterPayAction = barterPayAction;
	}

	public DialogAction getPaymentSystemAction() {
		return paymentSystemAction;
	}

	/**
	 * Written on one line, but it is the same plain assignment as the other setters; it returns
	 * void, so it cannot be chained.
	 */
	public void setPaymentSystemAction(DialogAction paymentSystemAction) {this.paymentSystemAction = paymentSystemAction;}

	public void setToPaySum(VikiClientProperty<String> toPaySum) {
		this.toPaySum = toPaySum;
	}

	public VikiClientProperty<String> getToPaySum() {
		return toPaySum;
	}

	public void setAlreadyPaySum(VikiClientProperty<String> alreadyPaySum) {
		this.alreadyPaySum = alreadyPaySum;
	}

	public VikiClientProperty<String> getAlreadyPaySum() {
		return alreadyPaySum;
	}

	public void setAlreadyPayCaption(VikiClientProperty<String> alreadyPayCaption) {
		this.alreadyPayCaption = alreadyPayCaption;
	}

	public VikiClientProperty<String> getAlreadyPayCaption() {
		return alreadyPayCaption;
	}

	public void setTotalCaption(VikiClientProperty<String> totalCaption) {
		this.totalCaption = totalCaption;
	}

	public VikiClientProperty<String> getTotalCaption() {
		return totalCaption;
	}

	public void setToPayCaption(VikiClientProperty<String> toPayCaption) {
		this.toPayCaption = toPayCaption;
	}

	public VikiClientProperty<String> getToPayCaption() {
		return toPayCaption;
	}

}
