package ru.vallera.pos.check.events;

import ru.vallera.pos.check.PurchaseEntity;

/**
 * Listener for annulment, deferral and printing of purchase documents. Implementations must accept
 * a null purchase in both annul events.
 */
public interface PurchaseOperationsListener {
    /**Начало аннулирования документа,  конкретный PurchaseEntity (String)==null - аннулирование всего*/
	void eventPurchaseStartAnnul(PurchaseEntity purchase);

    /**Документ аннулирован, конкретный PurchaseEntity (String)==null - аннулирование всего*/
	void eventPurchaseAnnul(PurchaseEntity purchase);

    /**Начало отложения документа*/
	void eventPurchaseStartDefer(PurchaseEntity purchase);

    /**Печать отложенного документа*/
	void eventPurchasePrint(PurchaseEntity purchase);
}
