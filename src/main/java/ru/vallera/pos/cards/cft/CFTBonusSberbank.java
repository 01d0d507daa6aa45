package ru.vallera.pos.cards.cft;

import ru.vallera.pos.cards.cft.exception.PayBonusException;
import ru.vallera.pos.cards.cft.exception.RefundBonusException;
import ru.vallera.pos.cards.cft.exception.ReverseTransactionException;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BonusSberbankDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BonusSberbankInfoReport;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.exception.PaymentException;

/**
 * Интерфейс для работы с бонусной системой Сбербанка
 */
public interface CFTBonusSberbank {
	
	/**
	 * Списание бонусов для оплаты чека. При этом предполагается что в чеке есть признак оплаты баллами,
	 * номер карты бонусной системы, ID операции, сумма оплаты бонусами и сумма возврата бонусов
	 * @param payment - PaymentEntity, оплата бонусами в чеке
	 * @throws PaymentException
	 */
	void payBonuses(PaymentEntity payment) throws PaymentException;
	
	/**
	 * Отмена операции по операции оплаты баллами данного чека.
	 * Для отмены используется ID операции и код операции отмены
	 * @param purchase - PurchaseEntity, данные о чеке
	 * @throws ReverseTransactionException
	 */
	void reverseBonuses(PurchaseEntity purchase) throws ReverseTransactionException;
	
	/**
	 * Возврат бонусов на бонусную карту при аннулировании/возврате чека. При этом предполагается что в
	 * чеке есть признак оплаты баллами, номер карты бонусной системы, ID операции, и сумма бонусов, которые
	 * возвращаются на карту
	 * @param purchase - PurchaseEntity,  данные о чеке
	 * @throws RefundBonusException
	 */
	void refundBonuses(PurchaseEntity purchase) throws RefundBonusException;
	
	/**
	 *  Начисление бонусов на бонусную карту при покупке. Подразумевается, что все данные есть в чеке:
	 *  номер бонусной карты, признак начисления бонусов, номер генерируемого чека, сумма начисления бонусов
	 *  @param purchase - PurchaseEntity,  данные о чеке
	 *  @param isPaymentsSet - признак установлены ли платежи, если не установлены, то контроль стандартный
	 *  Без переустановки платежей
	 */
	void accrualBonuses(PurchaseEntity purchase, boolean isPaymentsSet);
	
	/**
	 * Оплата бонусами позиций чека
	 * @param purchase - PurchaseEntity, чек с товарными позициями и номером карты бонусной системы
	 * @param throwException - учитывать ошибку при кассе если бонусы применены
	 * @throws PayBonusException
	 */
	void payBonuses(PurchaseEntity purchase, boolean throwException) throws PayBonusException;
	
	/**
	 * Получаем сводную информацию количество бонусов на карте по ее номеру
	 * @param cardNumber - String, номер бонусной карты, может быть как открытым так и хешем
	 * @return CFTBonusSberbankCardInfo
	 * @throws PaymentException
	 * @see #getCardInfo() public CFTBonusSberbankCardInfo getCardInfo() - Для получения карты без введенного
	 *  номера карты, типа бэка без отмены
	 */
	CFTBonusSberbankCardInfo getCardInfo(String cardNumber) throws PaymentException;
	
	/**
	 * Получаем сводную информацию количество бонусов на карте. Номер карты передается в чек перед
	 * вызовом метода, либо обработчик запускается в котором запрашивается необходимый номер карты
	 * @see #getCardInfo(String) public CFTBonusSberbankCardInfo getCardInfo(String cardNumber)
	 * @return CFTBonusSberbankCardInfo
	 */
	CFTBonusSberbankCardInfo getCardInfo();
	
	/**
	 * Печатает документ бонусной системы
	 * @param document - BonusSberbankDocument, документ для печати
	 */
	void printBonusSberbankDocument(BonusSberbankDocument document);
	
	/**
	 * Получаем информационный отчет по карте бонусной системы
	 * @param cardInfo - CFTBonusSberbankCardInfo, информация о карте
	 * @return BonusSberbankInfoReport, информационный отчет
	 */
	BonusSberbankInfoReport getBonusSberbankInfoReport(CFTBonusSberbankCardInfo cardInfo);

}
