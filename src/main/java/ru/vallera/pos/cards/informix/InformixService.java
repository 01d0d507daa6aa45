package ru.vallera.pos.cards.informix;

import ru.vallera.pos.cards.exception.CardsException;
import ru.vallera.pos.payments.PaymentEntity;

/**
 * интерфейс для работы с сервисом бонусов Informix
 */
public interface InformixService {

    /**
     * Запрос баланса бонусов по карте оффлайн без обращения к сервису
     * @param cardNumber номер бонусной карты
     * @return кол-во найденных бонусов
     * @throws InformixServiceException
     */
    long getBalanceOffline(String cardNumber) throws InformixServiceException;

    /**
     * Возврат бонусов по платежу
     * @param paymentEntity платеж который хотим вернуть
     * @return успешно или нет
     */
    String refundBonuses(PaymentEntity paymentEntity) throws CardsException;

    /**
     * Метод вызывается при окончании фискализации чека
     * Списанные Informix'ом бонусы меняют статут с 'Lock' на 'Actv'
     * @param cardNumber номер бонусной карты
     */
    void unblockBonuses(String cardNumber);
}
