package ru.vallera.pos.fiscalprinter.datastruct.documents;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.user.UserEntity;

/**
 * Receipt copy that can also carry its total in a foreign currency as a ready-formatted string.
 */
public class FullCheckCopy extends Check {

	// Сумма чека в иностранной валюте
	private String currencySum = null;


	public FullCheckCopy() {
		super();
	}

	/**
	 * Wraps the user in a Cashier and delegates to the constructor below.
	 */
	public FullCheckCopy(PurchaseEntity purchase, UserEntity user,
            Long sectionNumber) {
        this(purchase, new Cashier(user), sectionNumber);
    } 

	public FullCheckCopy(PurchaseEntity purchase, Cashier cashier,
	                     Long sectionNumber) {
		super(purchase, cashier, sectionNumber);
	}


	/**
	 * @return сумма чека в иностранной валюте
	 */
	public String getCurrencySum() {
		return currencySum;
	}

	/**
	 * @param currencySum сумма чека в иностранной валюте
	 */
	public void setCurrencySum(String currencySum) {
		this.currencySum = currencySum;
	}

}
