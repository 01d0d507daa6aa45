/*
 * Prints a price label for the purchase position passed to executeSynced, on whichever printer the
 * packaging settings currently select. executeSynced picks a barcode and formats the price,
 * quantity and total as comma-decimal strings. For weight goods the barcode is an article barcode
 * turned into a weight EAN-13. printLabel shows a spinner and sends the label to one of three
 * places: the fiscal receipt printer, a DPL template sent as raw bytes, or a Java 2D label drawn
 * by PrintableLabel. printOnPCLPrinter instead builds a Word document with Apache POI and sends
 * the written file to the print service. On the success and error paths the scenario ends, either
 * right after printing or through the button callback of an error dialog.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.attribute.HashDocAttributeSet;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCodeType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.pos.fiscalprinter.templates.parser.Aligns;
import ru.vallera.pos.fiscalprinter.utils.StringAlignFormatter;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.packaging.DPLPrinter;
import ru.vallera.pos.settings.packaging.DefaultPrintService;
import ru.vallera.pos.settings.packaging.PackagingSettings;
import ru.vallera.viki.core.scenarios.purchase.packaging.PackagingScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ProductToPurchaseParams;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.barcodes.BarcodeUtils;

/**
 * The fields are written in init and executeSynced and read by the private print methods, so each
 * print method works with the printer selected for the current call.
 */
@SuppressWarnings({ "checkstyle:magicnumber", "checkstyle:rightcurly" })
public class PackagingScenarioImpl implements PackagingScenario {

	// Font family applied to every run that createString adds to the Word label.
	private static final String DEFAULT_FONT_FAMILY = "Roboto";
	@UI
	private DialogManager dialogManager;

	private FiscalPrinter printer;
	private PackagingSettings settings;

	// Printer chosen in the settings for the current label; printLabel uses it for routing and the
	// non-receipt print methods use it to create print jobs.
	private DefaultPrintService labelPrinter;

	@Override
	public void init() {
		// The fiscal printer arrives asynchronously through this callback; until it does,
		// printOnReceiptPrinter fails on the null field, and printLabel turns that exception into
		// an error dialog.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, print -> printer = print);
		// The settings object is fetched once; the selected printer, the label format and the DPL
		// flag are read from it later, at print time.
		settings = SettingsManager.getSettings(PackagingSettings.class);
	}

	@Override
	public void executeSynced(ProductToPurchaseParams currentPos) {
		// Re-read on every run instead of being cached in init.
		labelPrinter = settings.getSelectedPrinter();
		ProductEntity product = currentPos.getProduct();
		boolean isWeight = product instanceof ProductWeightEntity;
		String barcode = product.getFirstBarcode();
		// For weight goods the first barcode is dropped. Only an article barcode starting with "2"
		// qualifies; if there is none, barcode becomes null and the error dialog below is shown.
		if (isWeight) {
			// weight goods take an article barcode with prefix "2" to embed the weight into
			barcode = product.getBarcodes().stream().filter(BarcodeEntity::isArticle).map(BarcodeEntity::getBarCode).filter(b -> StringUtils.startsWithAny(b, "2"))
				.findFirst().orElse(null);
		}
		// No usable barcode: the message gets an extra word for weight goods, and the dialog's
		// button callback completes the scenario without printing anything.
		if (barcode == null) {
			dialogManager.showDialog(DialogsCommons
				.getErrorGotItBad(
					V.L("Dialogs.Error"),
					String.format("\u0423 \u0442\u043e\u0432\u0430\u0440\u0430 \u043e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 %s\u0448\u0442\u0440\u0438\u0445-\u043a\u043e\u0434", isWeight ? "\u0432\u0435\u0441\u043e\u0432\u043e\u0439 " : ""),
					this::completeScenario
				)
			);
			return;
		}
		// BarcodeUtils combines the article barcode with the position quantity into an EAN-13 that
		// carries the weight; piece goods keep their barcode unchanged.
		barcode = isWeight ? BarcodeUtils.makeWeightEan13(barcode, currentPos.getQuantity()) : barcode;
		String name = product.getName();
		// CurrencyUtil output has its dot swapped for a comma, so "12.50" prints as "12,50"; the
		// total is computed from price and quantity rather than read from the position.
		String price = CurrencyUtil.formatSum(currentPos.getPrice()).replace('.', ',');
		// The quantity is rendered with the product's own precision and gets the same dot-to-comma
		// swap.
		String amount = CurrencyUtil.convertLongToStringWithPrecision(currentPos.getQuantity(), product.getPrecision()).replace('.', ',');
		String total = CurrencyUtil.formatSum(CurrencyUtil.getPositionSum(currentPos.getPrice(), currentPos.getQuantity()).longValue()).replace('.', ',');
		String measure = product.getMeasure().getCode();
		String amountName = isWeight ? "\u0412\u0435\u0441 \u043d\u0435\u0442\u0442\u043e" : "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e";
		// trimToEmpty turns a null value into an empty string and strips surrounding whitespace.
		String additionalInfo = StringUtils.trimToEmpty(product.getAdditionalInfo());

		printLabel(name, additionalInfo, amount, price, total, measure, amountName, barcode);
	}

	// Any exception from the chosen print path is shown as a printer error dialog with its
	// message, and the dialog's button completes the scenario. This includes CashException from
	// the connection check or the print timeout.
	private void printLabel(String name, String additionalInfo, String amount, String price, String total, String measure, String amountName, String barcode) {
		try {
			dialogManager.showSpinner(labelPrinter.getSpinnerText(settings.getSelectedLabelFormat()));
			if (labelPrinter.isReceiptPrinter()) {
				printOnReceiptPrinter(name, additionalInfo, amount, price, total, measure, amountName, barcode);
			}
			else {
				// For non-receipt printers, the DPL flag decides between sending a raw DPL
				// template and drawing the label with Java 2D through PrintableLabel.
				if (settings.isUseDPL()) printOnDPLPrinter(name, additionalInfo, amount, price, total, measure, amountName, barcode);
				else
					printGraphics2D(name, additionalInfo, amount, price, total, measure, amountName, barcode);
			}
			completeScenario();
		}
		catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getSimplePrinterErrorDialog(V.L("Dialogs.Error"), e.getMessage(), V.L("Common.Buttons.GotIt"), this::completeScenario));
		}
	}

	private void printGraphics2D(String name, String additionalInfo, String amount, String price, String total, String measure, String amountName, String barcode) {
		try {
			// The EAN-13 image bytes are decoded by ImageIO into the BufferedImage that the label
			// pattern draws.
			byte[] bytes = BarcodeUtils.generateEan13Image(barcode, true);
			BufferedImage barcodeImage = ImageIO.read(new ByteArrayInputStream(bytes));
			PrintableLabel label = new PrintableLabel(name, additionalInfo, amount, price, total, measure, amountName, barcodeImage);
			label.doPrint(labelPrinter);
		}
		catch (Exception exc) {
			// Only the message is kept, so printLabel's dialog shows the underlying error text.
			throw new CashException(exc.getMessage());
		}
	}

	private void printOnDPLPrinter(String name, String additionalInfo, String amount, String price, String total, String measure, String amountName, String barcode) {
		// The template bytes are decoded as UTF-8, and only the %barcode% and %goodsName%
		// placeholders are replaced before the text is encoded back to UTF-8 bytes.
		String label = new String(DPLPrinter.getLabel(), StandardCharsets.UTF_8);
		label = StringUtils.replace(label, "%barcode%", barcode);
		label = StringUtils.replace(label, "%goodsName%", name);
		System.out.println(label);
		printOnSystemPrinter(label.getBytes(StandardCharsets.UTF_8));
	}

	private void printOnSystemPrinter(byte[] data) {
		DocPrintJob printJob = labelPrinter.createPrintJob();
		// AUTOSENSE leaves it to the print service to recognise the byte format, so raw
		// printer-language bytes can be submitted without declaring a MIME type.
		DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
		Doc doc = new SimpleDoc(data, docFlavor, new HashDocAttributeSet());

		try {
			printJob.print(doc, null);
		}
		catch (PrintException e) {
			// The checked PrintException becomes an unchecked CashException, which printLabel
			// catches.
			throw new CashException(e.getMessage());
		}
	}

	// Builds a one-label Word document: page size and margins go on the body's section properties.
	// The content is a bold 12-point centred name, three 9-point left-aligned lines and a centred
	// barcode picture. The document is written to label.docx and streamed to the print service.
	// Errors are printed as stack traces rather than thrown, so they never reach printLabel's
	// error dialog.
	private void printOnPCLPrinter(String name, String additionalInfo, String amount, String price, String total, String measure, String amountName, String barcode) {
		// OOXML section sizes are counted in twentieths of a point, 1440 per inch, so the factors
		// below are inches: width round(1440*2.244)=3231 and height round(1440*2.323)=3345.
		int px = 1440;
		XWPFDocument document = new XWPFDocument();
		CTBody body = document.getDocument().getBody();
		CTSectPr sectPr = ObjectUtils.defaultIfNull(body.getSectPr(), body.addNewSectPr());
		CTPageSz pgSz = ObjectUtils.defaultIfNull(sectPr.getPgSz(), sectPr.addNewPgSz());
		pgSz.setW(BigInteger.valueOf(Math.round(px * 2.244)));
		pgSz.setH(BigInteger.valueOf(Math.round(px * 2.323)));
		sectPr.setPgSz(pgSz);

		CTPageMar pageMar = ObjectUtils.defaultIfNull(sectPr.getPgMar(), sectPr.addNewPgMar());
		// Top and bottom margins are round(1440*0.05)=72; left and right margins are
		// round(1440*0.1)=144.
		BigInteger tb = BigInteger.valueOf(Math.round(px * 0.05));
		BigInteger lr = BigInteger.valueOf(Math.round(px * 0.1));
		pageMar.setBottom(tb);
		pageMar.setTop(tb);
		pageMar.setLeft(lr);
		pageMar.setRight(lr);

		XWPFParagraph nameParagraph = createLine(document, 12, true, name);
		nameParagraph.setAlignment(ParagraphAlignment.CENTER);

		String priceText = String.format("\u0426\u0435\u043d\u0430: %s \u0440\u0443\u0431./%s", price, measure);
		XWPFParagraph priceParagraph = createLine(document, 9, false, priceText);
		priceParagraph.setAlignment(ParagraphAlignment.LEFT);
		// Zero spacing after the price and quantity lines keeps them tight; the sum line leaves
		// its spacing unset.
		priceParagraph.setSpacingAfter(0);

		String countText = String.format("%s: %s %s", amountName, amount, measure);
		XWPFParagraph countParagraph = createLine(document, 9, false, countText);
		countParagraph.setAlignment(ParagraphAlignment.LEFT);
		countParagraph.setSpacingAfter(0);

		String sumText = String.format("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c: %s \u0440\u0443\u0431.", total);
		XWPFParagraph sumParagraph = createLine(document, 9, false, sumText);
		sumParagraph.setAlignment(ParagraphAlignment.LEFT);

		XWPFParagraph barcodeParagraph = document.createParagraph();
		barcodeParagraph.setAlignment(ParagraphAlignment.CENTER);
		XWPFRun barcodeRun = barcodeParagraph.createRun();
		byte[] bytes = BarcodeUtils.generateEan13Image(barcode, true);
		try {
			// The picture is 175 by 50 pixels converted to EMU. If embedding fails, the error is
			// only printed and the document is still written and printed without a barcode.
			barcodeRun.addPicture(new ByteArrayInputStream(bytes), XWPFDocument.PICTURE_TYPE_PNG, "imgFile", Units.pixelToEMU(175), Units.pixelToEMU(50));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// A relative path, so label.docx is written to the process's working directory and
		// overwritten on each call.
		File file = Paths.get("label.docx").toFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			document.write(out);

			// The saved file is reopened and streamed with AUTOSENSE, so output depends on the
			// print service accepting a .docx stream.
			DocPrintJob printJob = labelPrinter.getPrintService().createPrintJob();
			DocFlavor docFlavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
			Doc doc = new SimpleDoc(new FileInputStream(file), docFlavor, null);
			printJob.print(doc, null);

			document.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Creates a left-aligned paragraph holding a single formatted run; callers override the
	// alignment where needed.
	private XWPFParagraph createLine(XWPFDocument document, int fontSize, boolean isBold, String text) {
		XWPFParagraph paragraph = document.createParagraph();
		paragraph.setAlignment(ParagraphAlignment.LEFT);
		createString(paragraph, fontSize, isBold, text);
		return paragraph;
	}

	private void createString(XWPFParagraph paragraph, int fontSize, boolean isBold, String text) {
		XWPFRun run = paragraph.createRun();
		run.setBold(isBold);
		run.setUnderline(UnderlinePatterns.NONE);
		run.setFontFamily(DEFAULT_FONT_FAMILY);
		run.setFontSize(fontSize);
		run.setText(text);
	}

	// Builds a service document for the fiscal printer in this order: a blank row, the wrapped
	// name, a blank row, the price, quantity and sum lines, another blank row, then an EAN-13
	// barcode 100 units high.
	private void printOnReceiptPrinter(String name, String additionalInfo, String amount, String price, String total, String measure, String amountName, String barcode) {
		// The key-based localized message goes into a CashException, which printLabel shows in its
		// error dialog.
		if (!printer.isConnected()) {
			throw new CashException(V.L("Models.UnknownModel"));
		}

		BarCode barcodeDoc = new BarCode(barcode);
		barcodeDoc.setHeight(100L);
		barcodeDoc.setType(BarCodeType.EAN13);

		List<Row> lines = new ArrayList<>();
		lines.add(new Text(" "));
		// The name is split into centred rows that fit the printer's row width, and peek sets
		// double height on each row before the rows are collected.
		lines.addAll(StringAlignFormatter.splitStringToRowList(name, printer.getMaxCharRow(), Aligns.CENTER)
			.stream()
			.map(Text.class::cast)
			.peek(t -> t.setSize(TextSize.DOUBLE_HEIGHT))
			.collect(Collectors.toList())
		);
		lines.add(new Text(" "));
		// Each line is left-aligned and padded with spaces up to the printer's maximum row length.
		lines.add(new Text(StringAlignFormatter.alignLeft(String.format("\u0426\u0435\u043d\u0430: %s \u0440\u0443\u0431./%s", price, measure), " ", printer.getMaxCharRow())));
		lines.add(new Text(StringAlignFormatter.alignLeft(String.format("%s: %s %s", amountName, amount, measure), " ", printer.getMaxCharRow())));
		lines.add(new Text(StringAlignFormatter.alignLeft(String.format("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c: %s \u0440\u0443\u0431.", total), " ", printer.getMaxCharRow())));
		SimpleServiceDocument document = new SimpleServiceDocument();
		document.getRows().addAll(lines);
		document.getRows().add(new Text(" "));
		document.addBarcode(barcodeDoc);

		printer.printServiceDocument(document);
	}
}
