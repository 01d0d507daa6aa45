package ru.vallera.pos.customerdisplay;

import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.scales.WeightInfo;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

/**
 * Дисплеи покупателя: подключённые плагины и события покупки, которые им показываются.
 */
public interface CustomerDisplay extends HardwareModule {

	/** Загружает плагины, заданные в настройках. */
	public void init();

	public CustomerDisplayPlugin<NetworkDeviceInfo> addPlugin(String pluginName);

	public void removePlugin(String pluginName);

	/**
	 * Ищет дисплеи плагина; selector выбирает один из найденных (или null).
	 */
	public void searchDisplay(String pluginName, Function<Set<NetworkDeviceInfo>, NetworkDeviceInfo> selector);

	public void connect(String pluginName, Properties properties);

	public void disconnect(String pluginName);

	public List<CustomerDisplayPlugin<? extends NetworkDeviceInfo>> getConfiguredPlugins();

	public void outOfService();

	public void readyForCustomer();

	public void addPosition(PositionEntity position, PurchaseEntity purchase, CustomerDisplayPaymentType[] paymentTypes);

	public void weighting(String productName, Long productPrice, WeightInfo weightInfo);

	public void subTotal(PurchaseEntity purchase);

	public void addPayment(PaymentEntity payment, PurchaseEntity purchase);

	/**
	 * Оплата идёт: message и hint — подсказки покупателю, qrCode — код для оплаты (может быть null).
	 */
	public void processPayment(PaymentEntity payment, PurchaseEntity purchase, String message, String hint, String qrCode);

	public void completePayment(PaymentEntity payment, PurchaseEntity purchase, boolean complete, String message);

	public void printPurchase(PurchaseEntity purchase, Long change);

	/**
	 * @return true, если дисплей спросит покупателя и ответ придёт в feedback
	 */
	public boolean getFeedback(Consumer<FeedbackType> feedback);

	public void addPaymentTypeListener(PaymentTypeListener listener);
}
