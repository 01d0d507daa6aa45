package ru.vallera.pos.payments;

import ru.vallera.pos.GetExecutor;

/**
 * Асинхронный интерфейс для взаимодействия с настройками типов оплат.
 * 
 * 
 */
public interface PaymentsServiceAsync {

	/**
	 * Интерфейс callback-объекта для получения типов платежей. Методы
	 * указанного интерфейса выполняются после обработки запроса.
	 * 
	 * 
	 */
	public interface GetPaymentTypes extends GetExecutor {
		/**
		 * Проинициализировать данные объектов<code>PaymentType</code>.
		 * 
		 * @param paymentTypes
		 *            массив типов платежей
		 */
		public void onSuccess(PaymentType[] paymentTypes);
	}

	/**
	 * Интерфейс callback-объекта для получения типа платежа. Методы
	 * указанного интерфейса выполняются после обработки запроса.
	 * 
	 * 
	 */
	public interface GetPaymentType extends GetExecutor {
		/**
		 * Проинициализировать данные объекта<code>PaymentType</code>.
		 * 
		 * @param paymentType
		 *            тип платежа
		 */
		public void onSuccess(PaymentType paymentType);
	}
	

    /**
     * Callback for getPayment. It gets the created payment in onSuccess, or a paymentTypeDisable
     * call when the requested type may not be used.
     */
    public interface GetPayment extends GetExecutor {
        public void onSuccess(PaymentEntity payment);

        public void paymentTypeDisable();
    }

    /**
     * Asynchronous counterpart of PaymentsService.createPayment. The outcome arrives only through
     * the callback, not as a return value.
     */
    public void getPayment(String paymentType, GetPayment result);

	/**
	 * Получить тип платежа по заданному наименованию.
	 *
	 * @param paymentTypeName
	 *            наименование типа платежа
	 * @param result
	 *            объект-callback, работающий с результатами
	 */
	public void getPaymentType(String paymentTypeName, GetPaymentType result);

        /**
         * Получить тип платежа, с заданным номером для печати на фискальном
         * принтере.
         *
         * @param paymentTypeFiscalNum
         * @param result
         *            объект-callback, получающий платеж, соответствующий номеру
         */
        public void getPaymentType(Long paymentTypeFiscalNum, GetPaymentType result);
}
