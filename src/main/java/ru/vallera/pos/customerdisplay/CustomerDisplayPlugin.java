package ru.vallera.pos.customerdisplay;

import java.awt.Dimension;
import java.awt.Point;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import ru.cynelin.utils.jmnds.NetworkDeviceInfo;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayPluginException;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.scales.WeightInfo;

/**
 * Плагин дисплея покупателя. T - описание устройства, найденного в сети.
 */
public interface CustomerDisplayPlugin<T extends NetworkDeviceInfo> {

	void open() throws CustomerDisplayPluginException;

	void close() throws CustomerDisplayPluginException;

	/**
	 * Разрывает связь с устройством, не закрывая плагин. Дисплею на порту (текстовому) разрывать
	 * нечего.
	 */
	default void disconnect() {
	}

	PluginState getState();

	String getPluginName();

	/** @return название для кассира */
	default String getPluginTitle() {
		return getPluginName();
	}

	/** @return пояснение для кассира в списке дисплеев (адрес устройства и т.п.) или null */
	default String getPluginDescription() {
		return null;
	}

	/** @return найденное устройство, с которым работает плагин, или null */
	default T getInfo() {
		return null;
	}

	/** @return true, если дисплей - отдельное внешнее устройство */
	default boolean isExternal() {
		return false;
	}

	/** @return true, если для работы плагина заданы настройки подключения */
	default boolean isConfigured() {
		return true;
	}

	/** Подключается к устройству по настройкам. */
	default void connect(Properties properties) {
	}

	/**
	 * Ищет устройства в сети и подключается к тому, которое выберет selector. Дисплеи,
	 * подключённые к порту, искать нечего.
	 */
	default void search(Function<Set<T>, T> selector) {
	}

	/** Касса не обслуживает покупателей. */
	void outOfService();

	/** Касса готова к обслуживанию. */
	void readyForCustomer();

	void addPosition(PositionEntity position, PurchaseEntity purchase, CustomerDisplayPaymentType[] paymentTypes, String image);

	void weighting(String productName, Long productPrice, WeightInfo weightInfo);

	void subTotal(PurchaseEntity purchase);

	void addPayment(PaymentEntity payment, PurchaseEntity purchase);

	void processPayment(PaymentEntity payment, PurchaseEntity purchase, String message, String hint, String qrCode);

	void completePayment(PaymentEntity payment, PurchaseEntity purchase, boolean complete, String message);

	void printPurchase(PurchaseEntity purchase, Long change);

	/** Дисплей, на котором покупатель выбирает способ оплаты, сообщает о выборе слушателю. */
	default void addPaymentTypeListener(PaymentTypeListener listener) {
	}

	/**
	 * Запрашивает у покупателя оценку обслуживания.
	 *
	 * @return false, если дисплей не умеет запрашивать оценку
	 */
	default boolean getFeedback(Consumer<FeedbackType> feedback) {
		return false;
	}

	/** @return true, если покупатель может нажимать на дисплей */
	default boolean isInteractive() {
		return false;
	}

	default void setUseFeedBack(boolean useFeedback) {
	}

	default boolean isUseFeedBack() {
		return false;
	}

	/** Выводит две строки проверки дисплея при первом запуске. */
	default void displayFactoryTestMessage(String first, String second) {
	}

	/** Очищает текст на дисплее. */
	default void clearText() {
	}

	// ----------------------------------------------------------------------------------------
	// Дисплей со своим экраном (окно на втором мониторе): реклама, положение и размер окна.
	// Дисплеям без своего окна это не нужно: по умолчанию ничего не делается.

	/** Показывает рекламу сейчас. */
	default void showAdvertisement() {
	}

	/** @return каталог с файлами рекламы или null, если дисплей рекламу не показывает */
	default Path getAdvertisementPath() {
		return null;
	}

	/** @return через сколько секунд простоя показывается реклама */
	default int getAdvertisementDelay() {
		return 0;
	}

	default void setAdvertisementDelay(int value) {
	}

	/** @return сколько секунд показывается каждый слайд рекламы */
	default int getAdvertisementInterval() {
		return 0;
	}

	default void setAdvertisementInterval(int value) {
	}

	/** @return true, если дисплей показывает только рекламу */
	default boolean isAdvertisingOnly() {
		return false;
	}

	default void setAdvertisingOnly(boolean value) {
	}

	/** Переносит окно дисплея на другой монитор; onMove получает новое положение и размер. */
	default void moveToOtherDisplay(BiConsumer<Point, Dimension> onMove) {
	}

	/** Разворачивает окно дисплея на весь монитор; onMove получает новое положение и размер. */
	default void maximize(BiConsumer<Point, Dimension> onMove) {
	}

	/** Позволяет перетаскивать окно дисплея; onMove получает новое положение и размер. */
	default void enableMovable(BiConsumer<Point, Dimension> onMove) {
	}

	default void disableMovable() {
	}

	/** @return размер окна дисплея или null, если своего окна нет */
	default Dimension getSize() {
		return null;
	}

	default void setSize(Dimension size) {
	}

	/** @return положение окна дисплея или null, если своего окна нет */
	default Point getLocation() {
		return null;
	}

	default void setLocation(Point location) {
	}
}
