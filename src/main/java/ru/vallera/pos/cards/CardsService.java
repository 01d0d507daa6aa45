package ru.vallera.pos.cards;

import java.util.Collection;
import java.util.List;

import ru.vallera.cards.coupons.UniqueCouponExemplarEntity;
import ru.vallera.cards.coupons.vo.UniqueCouponExemplarTO;
import ru.vallera.pos.cards.exception.CardsException;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.persistence.cards.CardsPendingOperationEntity;

/**
 * Интерфейс процесса обработки сообщений чека для модуля интеграции с картами, в т.ч. отправка операций в карты. 
 * 
 */
public interface CardsService {

	/**
	 * Отправить сообщения в карты о совершении покупки с карточными операциями
	 * 
	 * @param purchase чек
	 */
	void updateCards(PurchaseEntity purchase);

	/**
	 * Проверка наличия карты
	 * 
	 * @param number номер карты
	 * @return признак наличия карты в БД
	 */
	boolean isCardExists(String number);

	/**
	 * Поиск карты по номеру или штрихкоду
	 *
	 * @return номер найденной карты или null
	 */
	String findCardByNumber(String number);

	/**
	 * Получение уникального купона по номеру
	 * 
	 * @param number номер купона
	 * @return сущность купона
	 * @throws CardsException
	 */
	UniqueCouponExemplarEntity getUniqueCoupon(String number) throws CardsException;
	
	/**
	 * Takes transfer objects, not entities, and declares no checked exception.
	 */
	void useUniqueCoupons(Collection<UniqueCouponExemplarTO> couponExemplarTOCollection);

	/**
	 * Takes pending operations to send again; unlike useUniqueCoupons it declares a checked
	 * exception, so callers must handle failure.
	 */
	void resendUseUniqueCoupons(Collection<CardsPendingOperationEntity> operations) throws Exception;
	
	List<String> getMessagesForUniqueCoupons(PurchaseEntity purchase);
}
