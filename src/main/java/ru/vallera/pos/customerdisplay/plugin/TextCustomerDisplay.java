/*
 * Drives a text line display for checkout events: welcome, out of service, added position,
 * weighing, subtotal, payment and receipt total. Most events fill a named screen template from
 * TemplateProcessor with values from Dataset, sized to the configured column count. Weighing
 * instead builds its two lines directly. printScreen sends a clear-screen code and then each line
 * through the subclass's executeCommand, and logs a bordered copy. It skips all output when the
 * new lines equal the last screen shown. Subclasses supply the line configuration and the command
 * transport.
 */
package ru.vallera.pos.customerdisplay.plugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.pos.customerdisplay.Dataset;
import ru.vallera.pos.customerdisplay.LineDisplayConfig;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayPluginException;
import ru.vallera.pos.customerdisplay.templates.TemplateProcessor;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.scales.WeightInfo;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

/**
 * Базовый класс для тектовых дисплеев
 */
public abstract class TextCustomerDisplay implements CustomerDisplayPlugin<NetworkDeviceInfo> {

	private static final Logger log = LoggerFactory.getLogger(TextCustomerDisplay.class);

	/**
	 * Used only to frame the logged copy of the screen, never sent to the display.
	 */
	private static final char BORDER_CHAR = '*';

	// Код очистки экрана
	private static final int CLR = 0x0c;

	/**
	 * Reads the template file once here and again on any render after the file changes.
	 */
	private final TemplateProcessor templateProcessor = new TemplateProcessor("textCD-templates.xml");
	private final Dataset dataset = new Dataset();

	/**
	 * Last screen sent. It starts as null, and ListUtils.isEqualList treats null against a list as
	 * unequal, so the first screen always prints.
	 */
	private List<String> previousLines;

	public abstract LineDisplayConfig getConfig();

	/**
	 * Receives both plain text and control codes such as the clear-screen byte.
	 */
	protected abstract void executeCommand(String command);

	/**
	 * Redraws the whole screen: clear first, then each line in order. Without the clear, new text
	 * would follow whatever was already shown.
	 */
	private void printScreen(List<String> lines) {
		if(ListUtils.isEqualList(previousLines, lines)) {
			return;
		}
		log.info("Screen updated:");
		int length = getConfig().getColumnsCount();
		// The extra 2 columns cover the border character on each side of a line.
		log.info(StringUtils.repeat(String.valueOf(BORDER_CHAR), length + 2));
		clearText();
		for (int row = 0; row < lines.size(); row++) {
			String line = lines.get(row);
			// Row and column are passed but displayTextAt ignores them, so lines are simply sent
			// one after another.
			displayTextAt(row, 0, line);
			log.info(BORDER_CHAR + line + BORDER_CHAR);
		}
		log.info(StringUtils.repeat(String.valueOf(BORDER_CHAR), length + 2));
		log.info("");
		// Keeps a synchronized wrapper over the caller's list for the next equality check.
		previousLines = Collections.synchronizedList(lines);
	}

	public void clearText() {
		byte cls[] = new byte[1];    // Очистка экрана
		cls[0] = CLR;
		executeCommand(new String(cls));
	}

	/**
	 * Sends the text as is. The row and column arguments have no effect here.
	 */
	public void displayTextAt(int row, int column, String text) throws CustomerDisplayPluginException {
		executeCommand(text);
	}

	public void outOfService() {
		printScreen(templateProcessor.processTemplate("serviceNotification", dataset.getMap(), getConfig().getColumnsCount()));
	}

	@Override
	public void readyForCustomer() {
		printScreen(templateProcessor.processTemplate("welcomeNotification", dataset.getMap(), getConfig().getColumnsCount()));
	}

	@Override
	public void addPosition(PositionEntity position, PurchaseEntity purchase, CustomerDisplayPaymentType[] paymentTypes, String image) {
		// A refund purchase selects the return variant of the template.
		printScreen(templateProcessor.processTemplate(purchase.isRefund() ? "addPositionReturnEnd" : "addPositionEnd", dataset.addPositionEndInfo(position, purchase), getConfig().getColumnsCount()));
	}

	@Override
	public void weighting(String productName, Long productPrice, WeightInfo weightInfo) {
		// Missing weight info is shown as zero weight and zero cost.
		long weightInGram = Optional.ofNullable(weightInfo).map(WeightInfo::getWeight).orElse(0);
		// Grams are scaled by 0.001 and left-padded to at least 6 characters so the weights line
		// up.
		String weightInKg = StringUtils.leftPad(CurrencyUtil.convertLongToStringWithPrecision(weightInGram, 0.001), 6, ' ');
		int columnsCount = getConfig().getColumnsCount();
		// The unit label is shown only on displays of 20 or more columns.
		String kg = columnsCount >= 20 ? " кг " : "";
		String totalString = CurrencyUtil.formatSum(CurrencyUtil.convertMoney(CurrencyUtil.getPositionSum(productPrice, weightInGram)));
		// Line one holds the product name, cut or padded to exactly the column count. Line two
		// holds weight, unit and " = total", with the total right-aligned in the remaining width.
		// With 20 columns, a 6-character weight and " кг ", the total part is padded to 10. A
		// longer total is not cut.
		printScreen(Arrays.asList(
				StringUtils.rightPad(StringUtils.substring(productName, 0, columnsCount), columnsCount, ' '),
				weightInKg + kg + StringUtils.leftPad(" = " + totalString, columnsCount - weightInKg.length() - kg.length(), ' ')));
	}

	@Override
	public void subTotal(PurchaseEntity purchase) {
		printScreen(templateProcessor.processTemplate("discountNotification", dataset.discountNotificationInfo(purchase), getConfig().getColumnsCount()));
	}

	@Override
	public void addPayment(PaymentEntity payment, PurchaseEntity purchase) {
		printScreen(templateProcessor.processTemplate(purchase.isRefund() ? "addPaymentReturnEnd" : "addPaymentEnd", dataset.addPaymentEndInfo(payment, purchase), getConfig().getColumnsCount()));
	}

	@Override
	public void processPayment(PaymentEntity payment, PurchaseEntity purchase, String message, String hint, String qrCode) {
		// Payment-end values are added second, so they win on any shared key.
		HashMap<String, Object> map = new HashMap<>();
		map.putAll(dataset.addPaymentNotificationInfo(payment, message));
		map.putAll(dataset.addPaymentEndInfo(payment, purchase));
		printScreen(templateProcessor.processTemplate("addPaymentNotification", map, getConfig().getColumnsCount()));
	}

	@Override
	public void completePayment(PaymentEntity payment, PurchaseEntity purchase, boolean complete, String message) {
		// Shows the same screen as processing. The complete flag is not used.
		processPayment(payment, purchase, message, null, null);
	}

	@Override
	public void printPurchase(PurchaseEntity purchase, Long change) {
		printScreen(templateProcessor.processTemplate("checkTotalNotification", dataset.checkTotalNotificationInfo(change, purchase), getConfig().getColumnsCount()));
	}

}
