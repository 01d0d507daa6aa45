package ru.vallera.pos.persistence.cards;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.vallera.cards.CardRangeEntity;
import ru.vallera.cards.CardTypeEntity;

/**
 * Класс для работы с сущностями, связанными с проведением и хранением операций с картами
 *
 *
 */
public interface CardsDao {

	/**
	 * Сохранить в базе событие выгрузки БД по картам
	 *
	 * @param event
	 */
	CardsImportingHistoryEntity saveHistoryEvent(CardsImportingHistoryEntity event);

	/**
	 * Сохраняет все записи отчета о загрузке БД по картам
	 *
	 * @param data
	 * @return
	 */
	Collection<CardsProcessingReportEntity> saveReportEntries(Collection<CardsProcessingReportEntity> data);

	/**
	 * Возвращает последнее событие выгрузки БД по картам
	 *
	 * @return
	 */
	CardsImportingHistoryEntity getLastImportLog();

	/**
	 * Удаляет из базы сведения об отчётах о загрузке БД по картам в ЭкоСистему, указанных по коллекции ID
	 *
	 * @param ids - динамический список ID для удаления
	 * @return количество удалённых записей
	 */
	int removeReportsToDeliverByIds(Collection<Long> ids);

	/**
	 * Предоставляет ID выгрузки и список подготовленных записей для доставки в ЭкоСистему
	 *
	 * @return
	 */
	Map<Long, Collection<CardsProcessingReportEntity>> getReportsToDeliver(Integer limit);

	/**
	 * Сохраняет или создаёт в базе атрибут с указанным именем
	 *
	 * @param propertyName
	 * @param propertyValue
	 */
	String saveOrUpdateProperty(String propertyName, String propertyValue);

	/**
	 * Возвращает значение аттрибута с указанным именем
	 *
	 * @param propertyName
	 * @return
	 */
	String getPropertyValue(String propertyName);

	/**
	 * Возвращает список типов карт по имени с ленивой загрузкой групп
	 *
	 * @param name
	 * @return
	 */
	List<CardTypeEntity> getCardTypesByNameLazily(String name);

	/**
	 * Возвращает сущность для определения диапазона и алгоритма контрольной цифры
	 *
	 * @return
	 */
	CardRangeEntity getCardRange(String name);

	/**
	 * Сохраняет операцию возврата бонусов
	 *
	 * @param operation
	 * @return
	 */
	CardsPendingOperationEntity save(CardsPendingOperationEntity operation);

	/**
	 * Сохраняет список операций
	 *
	 * @param operations
	 * @return
	 */
	Collection<CardsPendingOperationEntity> save(Collection<CardsPendingOperationEntity> operations);

	/**
	 * Возвращает список не закрытых операций в рамках одного типа
	 *
	 * @param type
	 * @return
	 */
	List<CardsPendingOperationEntity> getPendingOperations(CardsPendingOperation type, int limit);

	/**
	 * Сохраняет изменения операции
	 *
	 * @param operation
	 */
	void update(CardsPendingOperationEntity operation, String errorMessage);

	/**
	 * Сохраняет изменения списка операций
	 *
	 * @param operations
	 * @param errorMessage
	 */
        int update(Collection<CardsPendingOperationEntity> operations, String errorMessage);

	/**
	 * Удаляет операцию отмены из очереди, возможно для завершения, т.к. была продублирована
	 *
	 * @param operation
	 */
        void delete(CardsPendingOperationEntity operation);

	/**
	 * Удаляет операцию отмены из очереди, возможно для завершения, т.к. была продублирована
	 *
	 * @param operations
	 * @return
	 */
        int delete(Collection<CardsPendingOperationEntity> operations);

}
