package ru.vallera.pos.check.events;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Listener for position changes in a purchase document. Every event passes the owning purchase
 * together with the affected position, so listeners need not look the document up.
 */
public interface PositionOperationsListener {
    /**Добавлена позиция в документ*/
	void eventAddPosition(PurchaseEntity purchase, PositionEntity position);

    /**Добавлена возвратная позиция в документ*/
    void eventAddReturnPosition(PurchaseEntity purchase, PositionEntity position);

    /**Удалена позиция из документа*/
	void eventDeletePosition(PurchaseEntity purchase, PositionEntity deletedPosition);

    /**Изменено количество товара в позиции, и операция изменения количества прошла без ошибок*/
	void eventChangePositionQuantity(PurchaseEntity purchase, PositionEntity changePosition);

    /** Цена позиция чека изменена */
	void eventChangePositionPrice(PurchaseEntity purchase, PositionEntity changePosition);
}
