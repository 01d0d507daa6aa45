package ru.cynelin.start.server.hub;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.kkt_register.KktRegisterInfoResponseData;
import ru.cynelin.start.server.hub.domain.register_edx.RegisterEdxRequestData;
import ru.cynelin.start.server.hub.domain.upload.FilesResponseData;
import ru.cynelin.start.server.hub.domain.upload.UploadResponseData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

/**
 * Contract for exchanging data with the hub: registration, task polling, file and log upload,
 * product and customer lookup, and local order storage.
 */
public interface HubServerBridge {

	/**
	 * Запрос на регистрацию ККТ на Хабе
	 * @param pin пин-код, полученный с Кабинета
	 * @return id ккт
	 * @throws HubServerException
	 */
	String register(String pin) throws HubServerException;

	/**
	 * Запрос на отмену регистрации ККТ на Хабе
	 */
	void unregister();

	UploadResponseData requestUploadData() throws BaseServerException;

	String publishLog(Consumer<String> logURL, BiConsumer<StatusItem, String[]> statusConsumer) throws BaseServerException;

	boolean logInProgress();

	void interruptLog();

	void setLogStatusConsumer(BiConsumer<StatusItem, String[]> statusConsumer);

	void publishFile(String folder, String fileName, Path filePath) throws BaseServerException;

	FilesResponseData requestFileForDownload(String folder) throws BaseServerException;

	String getFileContent(String folder, String fileName) throws HubServerException;

	FilesResponseData deleteFile(String folder, String fileName) throws HubServerException;


	KktRegisterInfoResponseData kktRegisterInfo() throws HubServerException;

	/**
	 * Запрос задач на Хаб
	 * @param previous список выполнненых задач
	 * @return Список поставленных задач
	 * @throws HubServerException
	 */
	List<Task> poll(List<TaskResult> previous) throws HubServerException;

	/**
	 * Запрос на поиск товаров на хабе (в Кабинете) по строке запроса
	 * @param query строка запроса
	 * @return Найденыне товары
	 * @throws HubServerException
	 */
	List<ProductMeta> searchProduct(String query) throws HubServerException;

	BigDecimal getMinRetailPrice(ProductSpiritsAlcoholTypeEntity alcoholType, Double alcoholAlcoholicity,
								 double productVolume) throws HubServerException;

	List<CISInfo> cisDisaggregation(String inn, List<String> cisValueList, Consumer<Double> updateProgress)
			throws HubServerException;

	CISInfo cisInfo(String inn, String cis, boolean requestExpireDuration) throws HubServerException;

	void registerEdx(RegisterEdxRequestData registerEdxRequestData) throws HubServerException;

	CustomerMeta searchCustomer(String phone, String email, String card) throws HubServerException;

	CustomerMeta registerCustomerCard(String phone, String card) throws HubServerException;

	boolean makeOrder(String phone, String promoCode, String tag, String userMessage);

	void sendCashInfo();

	void sendCashInfo(boolean sendAnyway);

	/**
	 * Shorthand for sendDocumentsAndCounters with isCloseShift false and sendToErp true.
	 */
	default void sendDocumentsAndCounters(){
		sendDocumentsAndCounters(false, true);
	}

	void sendDocumentsAndCounters(boolean isCloseShift, boolean sendToErp);

	void sendProducts();

	void sendInvoice(HubSendingDocument invoice, Consumer<HubSendingDocument> callback);

	boolean isActive();

	boolean needUpdate();

	void resetNeedUpdate();

	boolean isRegistered();

	/**
	 * Plain negation of isRegistered, so implementations only define isRegistered.
	 */
	default boolean isNotRegistered() {
		return ! isRegistered();
	}

    void sendAll(boolean sendToErp);

	/**
	 * @return время раз в которое будет проверяться наличие связи с хабом, если последняя попытка была не успешной
	 */
	Duration getOfflineInterval();

	/**
	 * @return время раз в которое будет проверяться наличие связи с хабом, если последняя попытка была успешной
	 */
	Duration getOnlineInterval();

	/**
	 * @return время раз в которое будет проверяться наличие связи с хабом, если прошлое его пересылки были не успешны
	 */
	Duration getFastOnlineInterval();

	/**
	 * @return <code>true</code> необходимо использовать быструю пересылку.
	 */
	boolean needToUseFastOnlineInterval();

	void updateLastExternalPurchaseDate();

	String askWhoAmI();

	/**
	 * The default consumer discards every alert message; an implementation that wants alerts must
	 * override both this and setAlertStatusConsumer.
	 */
	default Consumer<String> getAlertStatusConsumer() {
		return s -> {};
	}

	/**
	 * The default ignores the argument, so the default getter keeps returning the discarding
	 * consumer.
	 */
	default void setAlertStatusConsumer(final Consumer<String> alertStatusConsumer) {
	}

	void reloadProducts();

	void requestMRPTables();

	/**
	 * Сохранение заказа в базу данных
	 * @param po закупка (заказ)
	 */
	void saveOrder(PurchaseEntity po);

	/**
	 * The three order searches read only orders stored through saveOrder.
	 */
	List<PurchaseEntity> searchOrderByBarcode(String barcode);

	List<PurchaseEntity> searchOrderByString(String like, int limit);

	List<PurchaseEntity> searchOrderByDates(LocalDate from, LocalDate to);
}
