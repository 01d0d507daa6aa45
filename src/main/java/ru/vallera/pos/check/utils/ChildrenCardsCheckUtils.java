package ru.vallera.pos.check.utils;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.payments.PaymentEntity;

public class ChildrenCardsCheckUtils {

	/**
	 * Берем из исходного чека только ChildrenCardPaymentEntity-оплаты для чека возврата,
	 * если условия для этого выполнены, иначе - все оплаты исходного чека
	 * 
	 * @param originalEntity
	 *            - Исходный чек
	 * @param entityForReturn
	 *            - Чек возврата
	 * @return оплаты для чека возврата
	 */
	public static List<PaymentEntity> getPaymentsForRefund(PurchaseEntity originalEntity, PurchaseEntity entityForReturn) {

		List<PaymentEntity> result = new ArrayList<PaymentEntity>();

		// All three conditions must hold to narrow the refund to child-card payments. Otherwise
		// the method returns whatever getPayments() returns rather than the new list.
		if (originalEntity.getPayments().size() > 1  // оплачено более, чем одной оплатой
				&& haveOnlyChildrenPosition(entityForReturn) // все позиции в чеке помечены чадо
				&& getChildrenPaymentsSum(originalEntity) >= entityForReturn.getCheckSumEnd() // сумма оплат по чадо карте больше, либо равна сумме возврата
		) {
			for (PaymentEntity payment : originalEntity.getPayments()) {
				// Payments are matched by simple class name, so a subclass with a different name
				// is not collected.
				if (payment.getClass().getSimpleName().equals("ChildrenCardPaymentEntity")) { // собираем только оплаты чадо карты
					result.add(payment);
				}
			}
			return result;
		}
		return originalEntity.getPayments();
	}
	
	public static boolean haveOnlyChildrenPosition(PurchaseEntity purchaseEntity) {
		for (PositionEntity position : purchaseEntity.getPositions()) {
			// A check with no positions passes this test and counts as all-child.
			if (!position.isChild()) return false;
		}
		return true;
	}

	public static boolean haveChildrenPosition(PurchaseEntity purchaseEntity) {
		for (PositionEntity position : purchaseEntity.getPositions()) {
			if (position.isChild()) return true;
		}
		return false;
	}
	
	public static long getChildrenPaymentsSum(PurchaseEntity purchaseEntity) {
		long result = 0;
		for (PaymentEntity payment : purchaseEntity.getPayments()) {
			if (payment.getClass().getSimpleName().equalsIgnoreCase("ChildrenCardPaymentEntity")) {
				result += payment.getSumPay();
			}
		}
		return result;
	}

	public static long getChildrenPositionsSum(PurchaseEntity purchaseEntity) {
		long result = 0;
		// For a set-5 check the whole check total is used, whatever the position flags say.
		if (!purchaseEntity.isSet5Check()) {
			for (PositionEntity position: purchaseEntity.getPositions()) {
				if (position.isChild()) {
					result += position.getSum();
				}
			}
		} else {
			result = purchaseEntity.getCheckSumEnd();
		}
		return result;
	}
	
	public static long canReturnInNextCheck(PurchaseEntity check) {
		// Example: child positions of 500 in the super purchase and 200 in this check leave 300.
		// The result goes negative if this check exceeds its super purchase.
		return getChildrenPositionsSum(check.getSuperPurchase()) - getChildrenPositionsSum(check);
	}
}
