/*
 * Voids a bank card payment on a refund check. executeSynced picks the first card payment that has
 * no annulling transaction yet. voidPayment sends a full-amount reversal to either the payment
 * system or the bank terminal. completeCancelSale and makeAnnulledTransaction then record the
 * approved result as an annulling transaction on that payment. The bank, payment system and check
 * service are assigned asynchronously from init.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BankCardPaymentTransactionEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.payments.VoidBankTransactionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.PaymentSystem;

public class VoidBankTransactionScenarioImpl implements VoidBankTransactionScenario {

	private static final Logger log = LoggerFactory.getLogger(VoidBankTransactionScenarioImpl.class);
	private Bank bank;
	private PaymentSystem paymentSystem;

	@UI
	private DialogManager dialogManager;

	private CheckService checkService;

	@Override
	public void init() {
		// Beans are assigned when they become available, so these fields can still be null when
		// the scenario runs; bank is null-checked in executeSynced and checkService in getActivePayment.
		VikiBundleManager.getBeanWhenAvailable(Bank.class, it -> bank = it);
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> paymentSystem = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
	}

	@Override
	public void executeSynced() {

		// With no bank, or a disabled one, nothing is voided, yet the scenario still completes
		// with true. A ScenarioException from voidPayment is unchecked, since it passes through a
		// Consumer, so it propagates out and skips completeScenario.
		if (bank != null && bank.isEnabled())
			getActivePayment().ifPresent(this::voidPayment);

		completeScenario(true);

	}

	private void voidPayment(BankCardPaymentEntity payment) throws ScenarioException {
		try {
			// The dialog is always built because bank.reversal streams terminal messages into it
			// through setDescription. Payment-system payments show a spinner instead of the
			// dialog.
			SimpleDialogEntity dialog = DialogsPayment.warnFollowBankTerminalInstructions();
			if (payment.getBankType() == BankTypeEnum.PAYMENT_SYSTEM) {
				dialogManager.showSpinner(V.L("Settings.PaymentSystem.Executing"));
			} else {
				dialogManager.showDialog(dialog);
			}

			BankCard bc = new BankCard();
			bc.setCardNumber(payment.getCardNumber());
			bc.setCardNumberHash(payment.getCardHash());
			bc.setCardType(payment.getCardType());
			bc.setCardOperator(payment.getBankType());

			ReversalData rd = new ReversalData();
			rd.setCard(bc);
			// Both amounts are the full payment amount, so a 500.00 payment is reversed for
			// 500.00.
			rd.setAmount(payment.getAmount());
			rd.setOriginalSaleTransactionAmount(payment.getAmount());
			rd.setAuthCode(payment.getAuthCode());
			rd.setCashTransId(payment.getCashTransId());
			rd.setTerminalId(payment.getTerminalId());
			rd.setRefNumber(payment.getRefNumber());
			rd.setHostTransId(payment.getHostTransId());
			rd.setMerchantId(payment.getMerchantId());
			rd.setOriginalSaleTransactionDate(payment.getDate());
			rd.setBankId(payment.getBankid());
			rd.setResponseCode(payment.getResponseCode());
			payment.getExtData().values().forEach(value -> rd.addExtData(value.getExtDataKey(), value.getValue()));

			AuthorizationData authData;

			// Payment-system payments are refunded without a progress callback; every other bank
			// type uses the terminal reversal.
			if (payment.getBankType() == BankTypeEnum.PAYMENT_SYSTEM) {
				authData = paymentSystem.refund(rd);
			} else {
				authData = bank.reversal(rd, dialog::setDescription);
			}
			completeCancelSale(authData, payment);
		} catch (Exception e) {
			throw new ScenarioException(e.getMessage(), e);
		}
	}

	private void completeCancelSale(AuthorizationData authData, BankCardPaymentEntity payment) throws Exception {
		// A rejected authorization stops here, before the payment or its transactions change.
		if (!authData.isStatus()) {
			throw new Exception(authData.getMessage());
		}
		payment.setAuthorizationData(authData);
		// Existing transactions are moved to the current shift number before the cancel
		// transaction is added.
		for (PaymentTransactionEntity transaction : payment.getTransactions())
			transaction.setNumShift(checkService.getShift().getNumShift());

		makeAnnulledTransaction(authData, payment);
	}

	private void makeAnnulledTransaction(AuthorizationData authData, BankCardPaymentEntity payment) {
		// создаем транзакцию отмены и сохраняем ее
		BankCardPaymentTransactionEntity cancelTransaction = new BankCardPaymentTransactionEntity(payment, authData);
		// The discriminator follows the payment's runtime subclass name, not the declared type.
		cancelTransaction.setDiscriminator(payment.getClass().getSimpleName());
		PurchaseEntity purchase = payment.getPurchase();
		cancelTransaction.setPurchase(purchase);
		cancelTransaction.setAnnulling(true);
		cancelTransaction.setNumShift(checkService.getShift().getNumShift());
		cancelTransaction.setCashNum(checkService.getShift().getCashNum());
		// Adding to the in-memory payment first means getActivePayment skips this payment
		// afterwards even if storing fails, because storage errors are only logged.
		payment.getTransactions().add(cancelTransaction); // добавляем транзакцию аннулирования

		// добавляем транзакцию аннулирования в пурчейз и сохраняем
		try {
			checkService.addPaymentTransaction(cancelTransaction);
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
		}
	}

	private Optional<BankCardPaymentEntity> getActivePayment() {
		if (checkService == null) {
			return Optional.empty();
		}
		PurchaseEntity check = checkService.getCheck();
		// A missing check, or one that is not a refund, yields no payment.
		if (check != null && check.isInflowOrOutflowRefund()) {

			// A payment with no transactions at all also qualifies, because noneMatch is true on
			// an empty stream.
			return check.getPayments().stream()
					.filter(pay -> pay instanceof BankCardPaymentEntity)
					.map(pay -> (BankCardPaymentEntity) pay)
					.filter(pay -> pay.getTransactions().stream().noneMatch(PaymentTransactionEntity::getAnnulling))
					.findFirst();
		}
		return Optional.empty();
	}

}
