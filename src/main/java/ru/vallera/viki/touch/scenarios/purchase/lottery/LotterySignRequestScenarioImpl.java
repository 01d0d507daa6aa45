/*
 * Handles lottery purchases that need a customer signature. It prints a service document
 * describing the ticket, then shows a sign dialog with two actions: one completes the scenario
 * with true and the other completes it with no result. Null data completes with no result, and
 * data that needs no signature completes with true at once. A print failure shows a repeat dialog,
 * and that dialog's retry rebuilds and reprints the document before showing the same sign dialog.
 * Line widths come from the printer's characters-per-row for each font, or 40 when the printer is
 * absent or not connected.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import static ru.vallera.utils.CSStringUtils.fill;
import static ru.vallera.utils.CSStringUtils.wordWrap;
import static ru.vallera.viki.gwt.core.client.dto.DialogImage.PRINTER;
import static ru.vallera.viki.lang.V.L;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotterySignRequestScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class LotterySignRequestScenarioImpl implements LotterySignRequestScenario {

	/**
	 * This field is set by the init callback. If it is still null when printing, the resulting
	 * exception is caught in printDocument and shown as a print error.
	 */
	private FiscalPrinter fiscalPrinter;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fiscalPrinter = fp);
	}

	@Override
	public void executeSynced(LotteryPurchaseData lotteryPurchaseData) {
		if (lotteryPurchaseData == null) {
			completeScenarioVoidResult();
			return;
		}
		if (!lotteryPurchaseData.needSign()) {
			completeScenario(true);
			return;
		}
		LotteryProduct lotteryProduct = lotteryPurchaseData.getLotteryProduct();
		// Печатаем услугу перед диалогом
		SimpleDialogEntity dialog = DialogsPurchase.signLotteryDialog(lotteryProduct.getProductDescription(),
				lotteryProduct.getSignHint(), this::completeScenarioVoidResult, () -> completeScenario(true));
		// The dialog is built first but is shown only after printing succeeds, so the customer
		// signs a slip that has already been printed.
		printDocument(dialog, lotteryPurchaseData);
	}

	/**
	 * On a retry this method calls itself with the same dialog and data. Because the document is
	 * rebuilt each time, the reprint carries a fresh timestamp.
	 */
	private void printDocument(SimpleDialogEntity dialog, LotteryPurchaseData lotteryPurchaseData) {
		try {
			dialogManager.showSpinner(L("Purchase.Lottery.Spinner.Printing"));
			fiscalPrinter.printServiceDocument(createServiceDocument(lotteryPurchaseData));
			dialogManager.showDialog(dialog);
		}
		catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(PRINTER,
					L("Purchase.Lottery.PrintError"), e.getMessage(), this::completeScenarioVoidResult, () ->
							printDocument(dialog, lotteryPurchaseData)));
		}
	}

	private ServiceDocument createServiceDocument(LotteryPurchaseData lotteryPurchaseData) {
		// Both widths are read once per document. With no connected printer, both are 40, so the
		// small-font text wraps at the same width as the default font.
		int defaultFontWidth = getRibbonWidth(Font.DEFAULT);
		int smallFontWidth = getRibbonWidth(Font.SMALL);
		SimpleServiceDocument document = new SimpleServiceDocument();

		document.addText("");
		// StringUtils.center pads the text on both sides up to the width, and text that is already
		// longer is returned unchanged rather than cut.
		document.addText(new Text(StringUtils.center("Лотерея: \"" + lotteryPurchaseData.getLotteryProduct().getProductName() + "\"", defaultFontWidth), TextSize.DOUBLE_HEIGHT));
		document.addText("");

		// The ticket number lines are printed only when the number is not blank.
		if (StringUtils.isNotBlank(lotteryPurchaseData.getTicketNumber())) {
			document.addText(new Text(StringUtils.center("Номер билета:", defaultFontWidth)));
			document.addText(new Text(StringUtils.center(lotteryPurchaseData.getTicketNumber(), defaultFontWidth), TextSize.DOUBLE_HEIGHT));
		}
		if (lotteryPurchaseData.getDrawNumber() != null)
			document.addText(new Text(fill("Номер тиража:", lotteryPurchaseData.getDrawNumber(), defaultFontWidth)));
		document.addText("");
		document.addText(new Text(StringUtils.center("Комбинация чисел в билете:", defaultFontWidth)));
		// Each wrapped line of the number combination is centered again, so short last lines also
		// sit in the middle.
		wordWrap(lotteryPurchaseData.getNumbersFormatted(), defaultFontWidth, CSStringUtils.TextAlign.CENTER)
				.forEach(s -> document.addText(new Text(StringUtils.center(s, defaultFontWidth), TextSize.NORMAL)));
		document.addText("");
		document.addText(StringUtils.repeat("-", defaultFontWidth));
		document.addText("");

		document.addText(new Text(fill("ИТОГО:", BigDecimalConverter.toString(lotteryPurchaseData.getTicketPrice(), 2) + " руб.", defaultFontWidth), TextSize.DOUBLE_HEIGHT));
		document.addText("");
		// StringUtils.right keeps the last 10 characters, so "+71234567890" becomes "1234567890"
		// before display formatting. A null phone number stays null.
		document.addText(new Text(fill("Телефон:", PhoneUtils.displayPhone(StringUtils.right(lotteryPurchaseData.getPhoneNumber(), 10)), defaultFontWidth)));
		document.addText("");

		String msg = "Оплачивая лотерейную ставку, Вы даете согласие на получение на указанный Вами телефонный номер СМС сообщений, " +
				"содержащих секретный код, информацию о Вашей ставке, проведении тиража и т.д. от Оператора лотереи либо иных уполномоченных лиц";
		// The consent text is wrapped to the small-font width because it is printed in SMALL size.
		// Unlike the numbers, these lines are not re-centered here.
		CSStringUtils.wordWrap(msg, smallFontWidth, CSStringUtils.TextAlign.CENTER)
				.forEach(s -> document.addText(new Text(s, TextSize.SMALL)));
		document.addText("");
		document.addText("Подпись:");
		document.addText("");
		document.addText(StringUtils.repeat("_", defaultFontWidth));
		// The timestamp is the time the document is built, which is the time of each print
		// attempt.
		document.addText(StringUtils.center(Now.localDateTime().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()), defaultFontWidth));
		document.addText("");
		return document;
	}
	
	@NotNull
	private Integer getRibbonWidth(Font font) {
		// This falls back to 40 when the printer field is null or the printer reports that it is
		// not connected.
		return Optional.ofNullable(fiscalPrinter)
				.filter(FiscalPrinter::isConnected)
				.map(fp -> fp.getMaxCharRow(font)).orElse(40);
	}


}
