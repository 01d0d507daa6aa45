/*
 * Builds the values shown on the customer display as one mutable map of lowercase string keys,
 * with a fill method for each cashier event: a position added, deleted or returned, a discount,
 * payments, closing the check, a product lookup, a greeting, or free text. Each method writes only
 * its own keys and returns the same map, so keys written by earlier calls stay in place until
 * another method overwrites them. Money goes through CurrencyUtil.formatSum, and "---" or "" fills
 * values that are unknown at that stage.
 */
package ru.vallera.pos.customerdisplay;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;

/**
 * Класс инкапсулирует в себе набор сведений для отображения на дисплее покупателя.
 *
 */
public class Dataset {

	//содержимое набора данных
	private final HashMap<String, Object> map = new HashMap<>();

	/**
	 * Получение содержимого набора данных
	 * 
	 * @return содержимое
	 */
	public HashMap<String, Object> getMap() {
		// Returns the field itself, so the caller and every later fill method read and write one
		// shared map.
		return map;
	}

	/**
	 * Добавление информации в набор при начале добавлении позиции
	 * 
	 * @param position текущая позиция
	 */
	public HashMap<String, Object> addPositionStartInfo(PositionEntity position, PurchaseEntity purchase) {
		// With no purchase yet the totals show zero, and the count is the Long 0 rather than the
		// decimal string used in the other branch.
		if (purchase == null) {
			map.put("positioncount", 0L);
			map.put("checksumm", CurrencyUtil.formatSum(0));
			map.put("checktotalsumm", CurrencyUtil.formatSum(0));
		} else {
			// The check sum takes the purchase's start sum and the total takes its end sum.
			map.put("positioncount", String.valueOf(purchase.getPositions().size()));
			map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		}

		// The position must be non-null, and the discounted price is "---" because it is not set
		// at this stage.
		map.put("productname", position.getName());
		map.put("productprice", CurrencyUtil.formatSum(position.getPriceStart()));
		map.put("productdcprice", "---");
		map.put("productcode", position.getItem());
		return map;
	}

	/**
	 * Добавление информации в набор при добавлении позиции.
	 *
	 * @param position текущая позиция
	 */
	public HashMap<String, Object> addPositionEndInfo(PositionEntity position, PurchaseEntity purchase) {
		// A null position resets every position and total key to a placeholder and returns before
		// any position getter is called.
		if (position == null) {
			map.put("positioncount", 0L);
			map.put("checksumm", "---");
			map.put("checktotalsumm", "---");
			map.put("productdcprice", "---");
			map.put("productname", "");
			map.put("productprice", "---");
			map.put("productqnty", "---");
			map.put("productcode", "");
			map.put("positionsumm", "---");
			return map;
		}
		// With no purchase, this position stands for the whole check: the count is 1 and both sums
		// equal the position sum.
		if (purchase == null) {
			map.put("positioncount", 1L);
			map.put("checksumm", CurrencyUtil.formatSum(position.getSum()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(position.getSum()));
		} else {
			map.put("positioncount", String.valueOf(purchase.getPositions().size()));
			map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		}

		map.put("productdcprice", "---");
		map.put("productname", position.getName());
		map.put("productprice", CurrencyUtil.formatSum(position.getPriceStart()));
		// These default to the stored quantity and sum, and the next block may replace them.
		Long productQnty = position.getQnty();
		Long positionSumm = position.getSum();
		// For a manually added position with an entered quantity, that quantity is shown and the
		// sum is recomputed from the start price, so the display follows the entered amount rather
		// than the stored sum.
		if (position.isAddedToCheckManually() && position.getEnteredQuantity() != null) {
			productQnty = position.getEnteredQuantity();
			positionSumm = CurrencyUtil.getPositionSum(position.getPriceStart(), position.getEnteredQuantity());
		}
		// The position formats its own quantity, so its unit rules apply.
		map.put("productqnty", position.toStringQuantity(productQnty));
		map.put("productcode", position.getItem());
		map.put("positionsumm", CurrencyUtil.formatSum(positionSumm));
		return map;
	}

	/**
	 * The purchase must be non-null, and the count goes under "positionscount", a separate key
	 * from the "positioncount" written by the position methods.
	 */
	public HashMap<String, Object> discountNotificationInfo(PurchaseEntity purchase) {
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("discountsumm", CurrencyUtil.formatSum(purchase.getDiscountValueTotal()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		return map;
	}

	public HashMap<String, Object> addPaymentStartInfo(PaymentEntity payment, PurchaseEntity purchase) {
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("discountsumm", CurrencyUtil.formatSum(purchase.getDiscountValueTotal()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		// The amount to pay is what remains unpaid in the payable sum, as computed by the
		// purchase.
		map.put("paymentname", getPaymentName(payment));
		map.put("topaysumm", CurrencyUtil.formatSum(getToPaySumm(purchase)));
		return map;
	}

	public HashMap<String, Object> addPaymentEndInfo(PaymentEntity payment, PurchaseEntity purchase) {
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("discountsumm", CurrencyUtil.formatSum(purchase.getDiscountValueTotal()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("paymentname", getPaymentName(payment));
		map.put("paymentsumm", CurrencyUtil.formatSum(payment.getSumPay()));
		// A negative remainder means the payments exceed the total: -50 gives a to-pay of 0 and
		// change of 50, while 120 gives a to-pay of 120 and change of 0.
		long toPaySumm = getToPaySumm(purchase);
		if (toPaySumm >= 0) {
			map.put("topaysumm", CurrencyUtil.formatSum(getToPaySumm(purchase)));
			map.put("changesum", CurrencyUtil.formatSum(0));
		} else {
			map.put("topaysumm", CurrencyUtil.formatSum(0));
			map.put("changesum", CurrencyUtil.formatSum(-1*getToPaySumm(purchase)));
		}
		return map;
	}

	/**
	 * The change comes from the caller, the payment sum adds up every payment of the check, and
	 * the name is "---" because that sum is not tied to one payment.
	 */
	public HashMap<String, Object> checkTotalNotificationInfo(Long changeSum, PurchaseEntity purchase) {
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("discountsumm", CurrencyUtil.formatSum(purchase.getDiscountValueTotal()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("paymentname", "---");
		map.put("paymentsumm", CurrencyUtil.formatSum(getPaymentSumm(purchase)));
		map.put("changesum", CurrencyUtil.formatSum(changeSum));
		return map;
	}

	/**
	 * Добавление информации в набор при начале добавления возвращаемой позиции.
	 *
	 * @param baseProductId Если возврат, то ID базового товара.
	 * @param baseCheck Если возврат, то номер чека базового товара.
	 */
	public HashMap<String, Object> addPositionReturnStartInfo(PositionEntity position, Integer baseProductId, String baseCheck, PurchaseEntity purchase) {
		// For returns, both the check sum and the total take the end sum, unlike the sale methods,
		// which take the start sum for the check sum.
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("productname", position.getName());
		map.put("productprice", CurrencyUtil.formatSum(position.getPriceStart()));

		// Quantity and sum come straight from the position, with no manual-quantity override.
		map.put("productqnty", position.toStringQuantity(position.getQnty()));
		map.put("productcode", position.getItem());
		map.put("positionsumm", CurrencyUtil.formatSum(position.getSum()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		return map;
	}

	/**
	 * Добавление информации в набор при добавлении возвращаемой позиции.
	 */
	public HashMap<String, Object> addPositionReturnEndInfo(PositionEntity position, Integer baseProductId, String baseCheck,  PurchaseEntity purchase) {
		// Uses the same fallback as addPositionEndInfo when there is no purchase: a count of 1 and
		// the position sum as both totals.
		if (purchase == null) {
			map.put("positioncount", 1L);
			map.put("checksumm", CurrencyUtil.formatSum(position.getSum()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(position.getSum()));
		} else {
			map.put("positioncount", String.valueOf(purchase.getPositions().size()));
			map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		}
		map.put("productname", position.getName());
		map.put("productprice", CurrencyUtil.formatSum(position.getPriceStart()));

		map.put("productqnty", position.toStringQuantity(position.getQnty()));
		map.put("productcode", position.getItem());
		map.put("positionsumm", CurrencyUtil.formatSum(position.getSum()));

		return map;
	}

	/**
	 * Добавление возвращаемой позиции без чека.
	 */
	public HashMap<String, Object> addPositionReturnByPosInfo(PositionEntity position) {
		// No check totals are written here, only the product keys, and the quantity shown is the
		// quantity being returned.
		map.put("productname", position.getName());
		map.put("productprice", CurrencyUtil.formatSum(position.getPriceStart()));

		map.put("productqnty", position.toStringQuantity(position.getQntyForReturn()));
		map.put("productcode", position.getItem());
		// The sum is derived by getReturnPositionSum from the position's full sum, its full
		// quantity and the quantity being returned.
		map.put("positionsumm", CurrencyUtil.formatSum(CurrencyUtil.getReturnPositionSum(position.getSum(), position.getQnty(), position.getQntyForReturn())));

		return map;
	}

	/**
	 * Добавление информации в набор при удалении позиции (продажа).
	 */
	public HashMap<String, Object> deletePosition(PurchaseEntity purchase) {
		// Only the count and totals are refreshed, so product keys from the deleted position
		// remain in the map.
		if (purchase == null) {
			map.put("positioncount", 0L);
			map.put("checksumm", CurrencyUtil.formatSum(0));
			map.put("checktotalsumm", CurrencyUtil.formatSum(0));
		} else {
			map.put("positioncount", String.valueOf(purchase.getPositions().size()));
			map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		}
		return map;
	}

	/**
	 * Добавление информации в набор при удалении позиции (возврат).
	 */
	public HashMap<String, Object> deletePositionReturn(PurchaseEntity purchase) {
		// Mirrors deletePosition but takes the end sum for both totals, matching the other return
		// methods.
		if (purchase == null) {
			map.put("positioncount", 0L);
			map.put("checksumm", CurrencyUtil.formatSum(0));
			map.put("checktotalsumm", CurrencyUtil.formatSum(0));
		} else {
			map.put("positioncount", String.valueOf(purchase.getPositions().size()));
			map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
			map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		}
		return map;
	}

	/**
	 * Добавление информации в набор при возврате, при начале добавлении оплаты
	 * @param basePaymentId Если возврат, то ID базового типа оплаты
	 * @param baseCheck Если возврат, то номер чека базовой оплаты
	 */
	public HashMap<String, Object> addPaymentReturnStartInfo(PaymentEntity payment, Integer basePaymentId, String baseCheck, PurchaseEntity purchase) {
		// The payment amount is "---" at this stage, and the remaining sum to pay comes from the
		// purchase.
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("paymentname", getPaymentName(payment));
		map.put("topaysumm", CurrencyUtil.formatSum(getToPaySumm(purchase)));
		map.put("paymentsumm", "---");
		return map;
	}

	/**
	 * Добавление информации в набор при возврате
	 *
	 * @param basePaymentId Если возврат, то ID базового типа оплаты
	 */
	public HashMap<String, Object> addPaymentReturnEndInfo(PaymentEntity payment, PurchaseEntity purchase, Integer basePaymentId, PurchaseEntity basePurchase) {
		// Unlike addPaymentEndInfo, no change key is written here, and the remaining sum is
		// formatted as it is, even when negative.
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("topaysumm", CurrencyUtil.formatSum(getToPaySumm(purchase)));
		map.put("paymentname", getPaymentName(payment));
		map.put("paymentsumm", CurrencyUtil.formatSum(payment.getSumPay()));
		return map;
	}

	/**
	 * Возврат: добавление информации в набор при закрытии чека.
	 * Сумма оплаты и сумма к оплате равны итоговой сумме чека, сдача равна 0.
	 */
	public HashMap<String, Object> checkTotalReturnNotificationInfo(PurchaseEntity purchase) {
		// The payment, to-pay and total keys all show the end sum, and the change is zero.
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumStart()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("paymentsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("topaysumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("changesum", CurrencyUtil.formatSum(0));
		return map;
	}

	/**
	 * Добавление информации об товаре в набор (прайс-чекер)
	 *
	 * @param product - текущий товар
	 */
	public HashMap<String, Object> productInformationInfo(ProductEntity product) {
		// Used for a product lookup without a check, so the product's price object must be
		// non-null, and a missing barcode object shows as an empty string.
		map.put("productname", product.getName());
		map.put("productprice", CurrencyUtil.formatSum(product.getPrice().getPrice()));
		map.put("productdcprice", "---");
		map.put("productcode", product.getItem());
		map.put("productbarcode", product.getBarCode() == null ? "" : product.getBarCode().getBarCode());
		return map;
	}

	/**
	 * Добавление информации в набор
	 *
	 * @param product - текущий товар
	 * @param type - тип уведомления
	 * @param message - сообщение
	 */
	public HashMap<String, Object> addProductNotificationInfo(ProductEntity product, Integer type, String message) {
		// Writes the same product keys as productInformationInfo, plus the caller's message text.
		map.put("productname", product.getName());
		map.put("productprice", CurrencyUtil.formatSum(product.getPrice().getPrice()));
		map.put("productdcprice", "---");
		map.put("productcode", product.getItem());
		map.put("productbarcode", product.getBarCode() == null ? "" : product.getBarCode().getBarCode());
		map.put("message", message);
		return map;
	}

	/**
	 * Добавление информации в набор
	 *
	 * @param payment Информация об оплате
	 * @param message - сообщение
	 */
	public HashMap<String, Object> addPaymentNotificationInfo(PaymentEntity payment, String message) {

		// Touches only the payment name, payment sum and message keys, leaving any check totals in
		// place.
		map.put("paymentname", getPaymentName(payment));
		map.put("paymentsumm", CurrencyUtil.formatSum(payment.getSumPay()));
		map.put("message", message);
		return map;
	}

	/**
	 * Maps the payment type string to a short label, and every branch yields a literal, so the
	 * result is never null; a null type string makes the switch throw NullPointerException, and
	 * the bank card cast assumes that type name comes only from BankCardPaymentEntity instances.
	 */
	@NotNull
	private static String getPaymentName(PaymentEntity payment) {
		String result;
		switch (payment.getPaymentType()) {
			case "BankCardPaymentEntity": {
				// A bank card payment of type PAYMENT_SYSTEM gets a separate label from other card
				// payments.
				result = (((BankCardPaymentEntity) payment).getBankType() == BankTypeEnum.PAYMENT_SYSTEM) ? "По QR-коду" : "Картой";
				break;
			}
			case "CashPaymentEntity": {
				result = "Наличными";
				break;
			}
			case "BarterPaymentEntity": {
				result = "Вст.пр.";
				break;
			}
			case "PrePaymentEntity": {
				result = "Предопл.";
				break;
			}
			case "PostPaymentEntity": {
				result = "Постопл.";
				break;
			}
			// Any type string not listed above gets this label.
			default:
				result = "Б.нал.";
		}
		return result;
	}

	/**
	 * Добавление информации о количестве позиций и сумме текущего чека, чек отложен (продажа)
	 *
	 * @param purchase - текущий чек
	 */
	public HashMap<String, Object> checkDeferredNotificationInfo(PurchaseEntity purchase) {
		// A deferred check shows only its position count and end sum.
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		return map;
	}


	/**
	 * Добавление информации о количестве позиций и сумме текущего чека, чек отменен
	 *
	 * @param purchase - текущий чек
	 */
	public HashMap<String, Object> checkCanceledNotificationInfo(PurchaseEntity purchase) {
		// A canceled check shows its end sum as both the check sum and the total.
		map.put("positionscount", String.valueOf(purchase.getPositions().size()));
		map.put("checksumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		map.put("checktotalsumm", CurrencyUtil.formatSum(purchase.getCheckSumEnd()));
		return map;
	}

	/**
	 * Добавление информации о юридическом лице для приветствия
	 *
	 */
	public HashMap<String, Object> welcomeNotificationInfo(JuristicPerson juristicPerson) {
		// Copies the legal entity's shop name, INN, legal name and phone, with the cashier left as
		// "---".
		map.put("shopname", juristicPerson.getShopName());
		map.put("inn", juristicPerson.getINN());
		map.put("legalname", juristicPerson.getJuristicPersonName());
		map.put("phonenumber", juristicPerson.getTelephoneNumber());
		map.put("cashier", "---");
		return map;
	}

	/**
	 * Добавление информации о юридическом лице для сервисного сообщения
	 *
	 */
	public HashMap<String, Object> serviceNotificationInfo(JuristicPerson juristicPerson) {
		// Writes the same keys and values as welcomeNotificationInfo, so the two differ only in
		// which method the caller chooses.
		map.put("shopname", juristicPerson.getShopName());
		map.put("inn", juristicPerson.getINN());
		map.put("legalname", juristicPerson.getJuristicPersonName());
		map.put("phonenumber", juristicPerson.getTelephoneNumber());
		map.put("cashier", "---");
		return map;
	}

	/**
	 * Добавление информации о тексте, разделенном переданным сепаратором
	 *
	 */
	public HashMap<String, Object> textNotificationInfo(String text, String separator) {
		// Clears str1 to str4 first, so lines from a previous text do not stay on the display.
		for( int i = 1; i < 5; i++) {
			map.put("str" + i, "");
		}
		// The separator is matched literally by contains but as a regular expression by split,
		// which also drops trailing empty parts: "Hi;All" split on ";" gives str1 "Hi" and str2
		// "All", while str3 and str4 stay empty.
		if (text.contains(separator)) {
			String[] strs = text.split(separator);
			int i = 1;
			// More than four parts write str5 and higher keys, which the clearing loop does not
			// reset.
			for (String part : strs) {
				map.put("str" + i, part);
				i++;
			}
		}
		else
			map.put("str1", text);

		for( int i = 1; i < 5; i++) {
			map.putIfAbsent("str" + i, "");
		}
		return map;
	}

    /**
     * Adds getSumPay over all payments of the check, giving 0 when there are none: payments of 300
     * and 200 give 500.
     */
    private Long getPaymentSumm(final PurchaseEntity e) {
        return e.getPayments().stream().mapToLong(p -> p.getSumPay()).sum();
    }

    /**
     * Can return a negative value once payments exceed the payable sum, and addPaymentEndInfo
     * reads that as change.
     */
    private long getToPaySumm(PurchaseEntity purchase) {
        return purchase.calculateNotPaidPayableSum();
    }
}
