/*
 * Helpers for bank card operations. getReversalData builds the request for returning money to a
 * card, and doPrintSlip prints a slip while keeping the current dialog. When the refund's sale
 * purchase, either shift, or a bank card payment on the sale is missing, a bare RefundData with
 * only the sum and the current check's transaction number is returned. Otherwise the card and
 * transaction details of the first bank card payment of the sale are copied into the request.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.Objects;

import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.lang.V;

public class BankPaymentScenario {

	RefundData getReversalData(CheckService cs, PurchaseEntity purchase, long sumToPay) {
		PurchaseEntity salePurchase = purchase.getSalePurchase();
		if (salePurchase == null) {
			return new RefundData(sumToPay, cs.getCurrentCheckTransNumber());
		} else {
			ShiftEntity currentShift = cs.getShift();
			ShiftEntity saleShift = salePurchase.getShift();
			if (currentShift == null || saleShift == null) {
				return new RefundData(sumToPay, cs.getCurrentCheckTransNumber());
			}

			// Only the first bank card payment of the sale is used; any others are ignored.
			BankCardPaymentEntity payment = salePurchase.getPayments().stream().filter(p -> p instanceof BankCardPaymentEntity)
					.map(p -> (BankCardPaymentEntity) p)
					.findFirst().orElse(null);

			if (payment == null) {
				return new RefundData(sumToPay, cs.getCurrentCheckTransNumber());
			}

			BankCard bc = new BankCard();
			bc.setCardNumber(payment.getCardNumber());
			bc.setCardNumberHash(payment.getCardHash());
			bc.setCardType(payment.getCardType());
			bc.setCardOperator(payment.getBankType());
			return generateRefundData(sumToPay, currentShift, saleShift, payment, bc, cs);
		}
	}

	/**
	 * The current dialog is saved first, so it can be shown again after printing or after the
	 * printer error dialog is dismissed.
	 */
	void doPrintSlip(DialogManager dialogManager, FiscalPrinter printer, SimpleServiceDocument slip) {
		Entity<?,?,?> previousDialog = dialogManager.getCurrentDialog();

		try {
			dialogManager.showSpinner(V.L("Common.Spinners.Printing"));

			printer.printServiceDocument(slip);

			dialogManager.showDialog(previousDialog);
		} catch (FiscalPrinterException e) {
			// Only FiscalPrinterException is caught here; the error dialog's button brings back
			// the saved dialog.
			dialogManager.showDialog(DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.PrintCopyError"), e.getMessage(),
					V.L("Common.Buttons.GotIt"), () -> dialogManager.showDialog(previousDialog)));
		}
	}

	private RefundData generateRefundData(long sumToPay, ShiftEntity currentShift, ShiftEntity saleShift, BankCardPaymentEntity payment, BankCard bc, CheckService cs) {
		// Same shift number gives a ReversalData, a different one a plain RefundData: sale shift
		// 12 with current shift 12 gives a reversal, while current shift 13 gives a refund.
		// Objects.equals also treats two null numbers as equal.
		RefundData rd = Objects.equals(currentShift.getNumShift(), saleShift.getNumShift()) ? new ReversalData() : new RefundData();
		rd.setCard(bc);
		rd.setAmount(sumToPay);
		// The amount is the sum being returned now, while the original sale amount is kept
		// separately, so a partial return of 300 from a 1000 sale has amount 300 and original
		// amount 1000.
		rd.setOriginalSaleTransactionAmount(payment.getAmount());
		rd.setAuthCode(payment.getAuthCode());
		rd.setCashTransId(cs.getCurrentCheckTransNumber());
		rd.setRefNumber(payment.getRefNumber());
		rd.setTerminalId(payment.getTerminalId());
		rd.setHostTransId(payment.getHostTransId());
		rd.setMerchantId(payment.getMerchantId());
		rd.setOriginalSaleTransactionDate(payment.getDate());
		rd.setBankId(payment.getBankid());
		rd.setResponseCode(payment.getResponseCode());
		payment.getExtData().values().forEach(value -> rd.addExtData(value.getExtDataKey(), value.getValue()));
		return rd;
	}
}
