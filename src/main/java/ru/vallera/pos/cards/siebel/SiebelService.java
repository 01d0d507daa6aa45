/*
 * Declares card operations: checking a code, fetching card status, discounting and saving a
 * purchase, finding the applied card and creating an order; three of the five throw
 * SiebelServiceException.
 */
package ru.vallera.pos.cards.siebel;

import ru.vallera.cards.CardEntity;
import ru.vallera.pos.check.PurchaseEntity;

public interface SiebelService {
	
	public boolean isSiebelCard(String shk);
	
	public CardEntity getCardStatus(String shk) throws SiebelServiceException;
	
	public PurchaseEntity doDiscountAndSave(PurchaseEntity p) throws SiebelServiceException;
	
	public CardEntity getCurrentCardIfApplied(PurchaseEntity p);
	
	public void createOrder(PurchaseEntity p) throws SiebelServiceException;
}
