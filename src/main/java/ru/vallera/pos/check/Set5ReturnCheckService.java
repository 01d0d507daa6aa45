package ru.vallera.pos.check;

import ru.vallera.pos.check.exception.IncorrectSearchStringException;
import ru.vallera.pos.check.exception.RefundIncorrectPurchaseException;

/**
 * Looks up a Set5 check for a return. Callers must handle both checked exceptions of searchCheck.
 * The service is controlled through start, stop and isModuleAvailable.
 */
public interface Set5ReturnCheckService {
	
	/**
	 * Поиск чека Set5.
	 * 
	 * @param cashNumber номер кассы
	 * @param type тип поиска
	 * @param value значение для поиска
	 * @return найденный чек
	 * @throws IncorrectSearchStringException при некорректных параметрах для поиска
	 * @throws RefundIncorrectPurchaseException при отсутствии данных для возврата
	 */
	PurchaseEntity searchCheck(int cashNumber, int type, String value) throws RefundIncorrectPurchaseException, IncorrectSearchStringException;
	
	/**
	 * Запуск сервиса
	 */
	void start();
	
	/**
	 * Остановка сервиса
	 */
	void stop();
	
	/**
	 * Доступен ли сервис
	 */
	boolean isModuleAvailable();
	
}
