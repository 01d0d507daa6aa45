package ru.vallera.pos.softcheck;

import java.util.List;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.softcheck.exceptions.SoftCheckException;

/**
 * Интерфейс для работы с сервисом мобильная корзина
 */
public interface SoftCheckService {
	/**
	 * Обратиться к сервису для получения списка позиций из hard-чека
	 *  
	 * @param number номер чека полученный из штрихкода/ручной ввод
	 * @param isNewCheck признак того, что это новый заказ
	 * @return список позиций
	 */
	public List<PositionEntity> getCheck(String number, boolean isNewCheck) throws SoftCheckException;

	/**
	 * Достаточно строки и ответ о том, что это мобильная корзина
	 * 
	 * @param data строка из штрихкода, поля карты, и so on
	 * @return Да/Нет
	 */
	boolean isSoftCheckBarcode(String data);

	/**
	 * Получить номер чека, при условии, что это корзина
	 * @param data данные корзины
	 * @return номер корзины
	 */
	String extractSoftCheckNumberFromBarcode(String data)throws SoftCheckException;

	/**
	 * Отправляем в сервис покупку для фиксации, что чек оплачен 
	 * и его можно "фискализировать"
	 * @param purchase покупка
	 */
	void fiscalizeCheck(PurchaseEntity purchase);

	/**
	 * Отмена корзины. Уведомляем сервис, что чек не был оплачен.
	 * @param id номер корзина
	 */
	void cancelSoftCheck(String id);
	
	/**
     * Отмена мобильных корзин.
     * @param purchase покупка
     */
    void cancelSoftChecks(PurchaseEntity purchase);
	
	/**
	 * По какой бы то ни было причине (штрих-код записан неправильно, сдох канал связи, палящий в гофро-коробку) был произведен ручной ввод
	 * предстоит отделить зерна от плевел. Но зерен не так много, поэтому все договаривающиеся стороны приходят к такой комбинации правил,
	 * при которой поток Данных поступает в данный метод, а что за слово выходит на передачу в сервис - личное дело каждого конкретного сервиса
	 * 
	 * @param data данные чека, приведенные к Единому Знаменателю
	 * @return Номер чека, по которому можно получить список позиция из сервиса, либо выкбросить исключение, если что-то не то
	 */
	String extractSoftCheckFromManualInput(String data) throws SoftCheckException;


}
