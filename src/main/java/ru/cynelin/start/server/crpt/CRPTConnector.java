package ru.cynelin.start.server.crpt;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.server.crpt.domain.MOD;
import ru.cynelin.start.server.hub.domain.CISInfo;

/**
 * Contract for the marking host: tokens, tare documents, document status checks, mark code checks,
 * box disaggregation and the MOD list.
 */
public interface CRPTConnector extends HardwareModule {

	/**
	 * Получаем актуальный TAP токен
	 *
	 * @return - возвращает установленный токен
	 */
	String getLongToken(boolean refresh);

	/**
	 * Запуск обновления краткосрочного токена для текущего TAP токена
	 */
	void refreshShortToken();

	/**
	 * Отправляем ТАП и валидируем по статусу отправленного ТАП
	 *
	 * @param receipt         - приход
	 * @param onServiceStatus - обработчик статусов процесса
	 */
	void sendOpenTareDocument(PurchaseEntity receipt, BiConsumer<String, Double> onServiceStatus)
			throws CRPTException;

	/**
	 * Отправка тары на списание
	 *
	 * @param tapList         - лист ТАП
	 * @param onServiceStatus - обработчик статусов процесса
	 */
	void sendWithdrawalDocument(List<TareData> tapList, BiConsumer<String, Double> onServiceStatus);

	/**
	 * Отправка тары на списание
	 *
	 * @param tapList         - тап
	 * @param onServiceStatus - обработчик статусов процесса
	 */
	void sendWithdrawalDocument(TareData tapList, BiConsumer<String, Double> onServiceStatus);

	/**
	 * Создать акт списания
	 *
	 * @param tapData - данные для печати
	 */
	void createEgaisWriteOffAct(TapData tapData);

	/**
	 * Общий метод валидации документа
	 *
	 * @param documentId      - чей статус проверяем
	 * @param group           - группа товаров
	 * @param onServiceStatus - обработчик статусов процесса
	 */
	void validateDocumentStatus(String documentId, CRPTProductGroup group, BiConsumer<String, Double> onServiceStatus)
			throws CRPTException;

	/**
	 * Проверяем марку в ЧЗ
	 *
	 * @param markCode КМ товара
	 * @return - информацию о товаре
	 */
	CISInfo cisInfo(String inn, String markCode, boolean hasBox, CRPTProductGroup productGroup) throws CRPTException;

	/**
	 * Разагрегация
	 *
	 * @param inn          - ИНН
	 * @param markCodeList - коды товаров в коробе (или пустой лист)
	 * @param progress     - обработчик процента выполнения
	 * @return - ответ хоста
	 */
	List<CISInfo> cisDisaggregation(String inn,
	                                List<String> markCodeList,
	                                Consumer<Double> progress) throws CRPTException;

	/**
	 * Запрашиваем с сервера фиас код и версию
	 */
	List<MOD> requestFiasId() throws CRPTException;

	/**
	 * true - обязательно подтверждение кодов маркировки проданного товара по сети
	 *
	 * @return - boolean
	 */
	boolean isCheckMarkCodeOnSale();
}
