package ru.vallera.pos.check.events;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Listener for changes to goods in a document. Both quantity events pass the position together
 * with its quantity before the change, so a listener can compare old and new values.
 */
public interface GoodsStateListener {
    /**Изменилось количество товара в позиции, но операция изменения количества+полученное количество прошла без ошибок*/
	void eventChangeQuantity(PositionEntity position, Long oldQuantity);

    /**Добавлен товар в документ*/
	void eventAddGoods(PurchaseEntity purchase, PositionEntity newPosition);

    /**Отменена регистрация  позиции (до задания количества)*/
	void eventCancelGoods(PurchaseEntity purchase, PositionEntity lastCanceledPosition);

    /**Получена информация о товаре*/
    void eventGoodInfo(ProductEntity good);

    /**Изменилось количество товара в позиции, но операция изменения количества+полученное количество прошла без ошибок*/
    void eventReturnGoodChangeQuantity(PositionEntity position, Long oldQuantity);
}
