/*
 * Collects the data for a payment-system refund from a scanned barcode. executeSynced stores the
 * payment and shows the request dialog, whose cancel completes with a void result. The scan later
 * arrives through eventPaymentSystemBarcode, which builds RefundData from the stored payment and
 * the barcode's extra data and completes the scenario with it. The event therefore relies on
 * executeSynced having stored the payment first.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.Map;

import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.PaymentExtDataKey;
import ru.vallera.viki.core.events.PaymentSystemBarcodeListener;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentSystemRefundDataScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.payment_systems.PaymentSystem;

public class PaymentSystemRefundDataScenarioImpl implements PaymentSystemRefundDataScenario, PaymentSystemBarcodeListener {

	@UI
	private DialogManager dialogManager;
	private BankCardPaymentEntity payment;
	private CheckService cs;
	private PaymentSystem paymentSystem;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> paymentSystem = it);
	}

	@Override
	public void executeSynced(BankCardPaymentEntity payment) {
		if (payment == null) {
			completeScenarioVoidResult();
			return;
		}
		this.payment = payment;
		dialogManager.showDialog(DialogsPayment.paymentSystemRequestRefundData(this::completeScenarioVoidResult));
	}

	@Override
	public void eventPaymentSystemBarcode(String bankId, Map<PaymentExtDataKey, String> barcodeData) {
		// A bank id without an active plugin ends the scenario with a void result instead of a
		// refund.
		if (paymentSystem.getActivePlugin(bankId) == null) {
			completeScenarioVoidResult();
			return;
		}
		BankCard bc = new BankCard();
		bc.setCardNumber(payment.getCardNumber());
		bc.setCardNumberHash(payment.getCardHash());
		bc.setCardType(payment.getCardType());
		bc.setCardOperator(payment.getBankType());

		RefundData rd = new RefundData();
		rd.setCard(bc);
		rd.setAmount(payment.getSumPay());
		// Both the refund amount and the original sale amount take the full payment sum.
		rd.setOriginalSaleTransactionAmount(payment.getSumPay());
		rd.setCashTransId(cs.getCurrentCheckTransNumber());
		rd.setTerminalId(payment.getTerminalId());
		rd.setMerchantId(payment.getMerchantId());
		rd.setBankId(payment.getBankid());
		rd.setResponseCode(payment.getResponseCode());
		// Every key and value decoded from the barcode is attached as extra data.
		barcodeData.forEach(rd::addExtData);
		completeScenario(rd);
	}
}
