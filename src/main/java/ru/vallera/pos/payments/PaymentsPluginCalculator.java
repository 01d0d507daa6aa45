package ru.vallera.pos.payments;

import ru.vallera.pos.check.ReportPaymentTypeEntity;

/**
 * Интерфейс, реализованный плагином расчета (сумма в отчетах и кол-во),
 * позволяет плагину производить расчет сумм (для снятия и закрытия дня)
 *
 * 
 */
public interface PaymentsPluginCalculator {
	/**
	 * Метод расчета сумм, плагин производит расчет данных по платежам и заносит результат в
	 * объект ReportPaymentTypeEntity
	 *
	 * @param reportPayment
	 */
	void calculate(ReportPaymentTypeEntity reportPayment);
}
