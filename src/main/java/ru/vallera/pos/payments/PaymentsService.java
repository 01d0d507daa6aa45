package ru.vallera.pos.payments;

import java.util.List;
import java.util.Map;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.payments.exception.PaymentTypeDisableException;

/**
 * Интерфейс для взаимодействия с настройками типов оплат.
 * 
 */
public interface PaymentsService {

    /**
     * Создание экземпляра, производного от класса PaymentEntity и соответствующего типу платежа paymentType.
     * 
     * @param paymentType
     *            тип платежа
     * @return
     */
    PaymentEntity createPayment(String paymentType) throws PaymentTypeDisableException;

	/**
	 * Получить тип платежа по заданному наименованию.
	 *
	 * @param paymentTypeName
	 *            наименование типа платежа
	 * @return
	 */
    PaymentType getPaymentType(String paymentTypeName);

	/**
	 * Получить все типы платежей.
	 *
	 * @return
	 */
    Map<String, PaymentType> getPaymentTypes();


        /**
         * Получить тип платежа, с заданным номером для печати на фискальном
         * принтере.
         *
         * @param paymentTypeFiscalNum
         * @return платеж, соответствующий номеру.
         */
    PaymentType getPaymentType(Long paymentTypeFiscalNum);


        /**
         * Возвращает все типы платежей, отсортированные в соответствии с
         * позицией (paymentType.visualRangList).
         *
         * @return массив типов
         */
    List<PaymentType> getSortedPaymentTypes();
        
    /**
     * Проверка на возможность исользования данного типа оплаты
     * @param paymentType
     * @return
     */
    boolean isPaymentAllowed(String paymentType);
    
    /**
     * Метод для формирования в записи ниформации для печати в чеке данных, относящихся к конкретному типу платежа
     * 
     * @param check
     * @param purchase
     */
    void preparePrintCheck(Check check, PurchaseEntity purchase);

    /**
     * Проверка возможности выдачи специальных команд по платежам
     * @param currentPurchase покупка
     * @return результат
     */
    boolean canUseAdminCommand(PurchaseEntity currentPurchase);

    /**
     * Список типов платежей для контейнера оплаты
     * @return список типов
     */
    List<PaymentType> getSortedPaymentTypesForContainer();
}
