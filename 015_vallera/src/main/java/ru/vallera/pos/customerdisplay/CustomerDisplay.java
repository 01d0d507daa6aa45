package ru.vallera.pos.customerdisplay;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.discountresults.DiscountPurchaseEntity;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayException;
import ru.vallera.pos.payments.PaymentEntity;

/**
 * Only the deprecated size getters and the two text methods declare CustomerDisplayException. As a
 * checked exception it cannot leave the other methods, so their implementations must deal with
 * device errors themselves.
 */
public interface CustomerDisplay extends HardwareModule {

	@Deprecated
	public int getRowsCount() throws CustomerDisplayException;

	@Deprecated
	public int getColumnsCount() throws CustomerDisplayException;

	public void addPositionStart(PositionEntity position, PurchaseEntity purchase);

	public void addPositionEnd(PositionEntity position, PurchaseEntity purchase);
	/**
	 * @param labelSum текст  "СДАЧА:" или "ДОПЛАТИТЬ:"
	 *
	 */

	public void addPositionReturnStart(PositionEntity position, Integer holdTime, String labelSum, PurchaseEntity purchase);

	public void addPositionReturnEnd(PositionEntity position, Integer holdTime, String labelTotal, PurchaseEntity purchase);

	public void addPositionReturnByPos(PositionEntity position, Integer holdTime, String labelTotal, PurchaseEntity purchase);

	public void deletePosition(PositionEntity position, PurchaseEntity purchase);
	public void deletePositionReturn(PositionEntity position, Integer holdTime, String labelTotal, PurchaseEntity purchase);

	public void addPaymentStart(PaymentEntity payment, PurchaseEntity purchase);
	public void addPaymentEnd(PaymentEntity payment, PurchaseEntity purchase);
	// holdTime в секундах
	public void addPaymentReturnStart(PaymentEntity payment, Integer holdTime, String labelTotal, PurchaseEntity purchase);
	/**
	 * Unlike the other return methods, this one receives both the return check and the purchase.
	 */
	public void addPaymentReturnEnd(PaymentEntity payment, PurchaseEntity purchaseReturn, Integer holdTime, PurchaseEntity purchase);
	public void productInformation(ProductEntity product);
	public void addProductNotification(ProductEntity product, Integer holdTime, String labelTotal);
	public void addPaymentNotification(PaymentEntity payment, Boolean isReturn, String labelTotal);
	public void discountNotification(DiscountPurchaseEntity discount, PurchaseEntity purchase);
	public void checkTotalNotification(Long total, PurchaseEntity purchase);

	public void checkTotalReturnNotification(PurchaseEntity purchase);

	public void checkCanceledNotification(PurchaseEntity purchase);

	public void checkDeferredNotification(PurchaseEntity purchase);

	/**
	 * The legal entity is passed so the greeting can depend on which one the check belongs to.
	 */
	public void welcomeNotification(JuristicPerson legalEntity);
	/**
	 *
	 * @param legal - определяет есть промо или нет
	 *
	 */
	public void serviceNotification(JuristicPerson legal);
	/**
	 * Free text bypasses the check-event methods and can fail with a device error.
	 */
	public void textNotification(String message) throws CustomerDisplayException;

	public void clearText() throws CustomerDisplayException;
	/**
	 * Declares no exception, so a failed check has to be reported some other way than a throw.
	 */
	public void verifyDevice();
}
