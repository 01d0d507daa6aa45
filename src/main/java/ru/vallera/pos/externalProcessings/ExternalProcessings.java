/*
 * Callback interface notified of purchase events (cancellation, fiscalization and its recovery,
 * discount cancellation) and of a position's deletion, each receiving the affected entity.
 */
package ru.vallera.pos.externalProcessings;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;

public interface ExternalProcessings {
    
    public void purchaseCanceled(PurchaseEntity purchase);
    
    public void purchaseFiscalized(PurchaseEntity purchase);
    
    public void purchaseFiscalizedRecovery(PurchaseEntity purchase);
    
    public void discountCanceled(PurchaseEntity purchase);
    
    public void deletePosition(PositionEntity position);

}
