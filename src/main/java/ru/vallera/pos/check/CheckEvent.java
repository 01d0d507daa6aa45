package ru.vallera.pos.check;

import ru.vallera.pos.payments.PaymentEntity;

/**
 * Интерфейс для уведомления клиента о том, что произошли события,
 * связанные с чеком и нужно обновить данные на клиентах.
 */
public interface CheckEvent {

    /**
     * Дистанционное событие - добавлена позиция в чек
     *
     * @param container - контейнер чека в котором добавлена позиция
     * @param checkNum
     */
    void updateCheck(PurchaseEntity container, int checkNum);

    /**
     * Дистанционное событие - изменена позиция в чеке
     *
     * @param container - контейнер чека в котором изменена позиция
     * @param pos - позиция чека, которая изменилась
     * @param checkNum
     */
    void updateCheck(final PurchaseEntity container, final PositionEntity pos, final int checkNum);

    /**
     * Дистанционное событие - чек сохранен
     *
     * @param purchase контейнер чека, который сохранен
     * @param checkNum
     */
    void checkSaved(final PurchaseEntity purchase, final int checkNum);

    /**
     * Дистанционное событие - чек отменен
     *
     * @param purchase контейнер чека, который отменен
     * @param checkNum
     */
    void checkCanceled(final PurchaseEntity purchase, final int checkNum);

    /**
     * Дистанционное событие Чек отложен
     *
     * @param purchase контейнер чека, который отложен
     * @param checkNum
     */
    void checkDeferred(final PurchaseEntity purchase, final int checkNum);

    /**
     * Дистанционное событие У клиента появился платеж с сурчаджем
     *
     * @param payment платеж с сурчаджем
     * @param eventCheckID
     * @param restSum Сдача с типа оплаты
     */
    void paymentWaitSurcharge(final PaymentEntity payment, final long restSum, final int eventCheckID);

    /**
     * Дистанционное событие Платеж завершен
     *
     * @param payment   завершенный платеж
     * @param eventCheckID
     * @param surcharge Сдача, которую внес покупатель/остаток повышенный (если > 0), или сумма, на
     *                  которую получено повышенное значение (< 0).
     */
    void paymentComplete(final PaymentEntity payment, final long surcharge, final int eventCheckID);

    /**
     * Дистанционное событие Начало выдачи транзакции типу оплаты
     */
    void documentStartProcessing();

    /**
     * Дистанционное событие Прерывание выдачи транзакции типу оплаты
     */
    void documentStopProcessing();

}
