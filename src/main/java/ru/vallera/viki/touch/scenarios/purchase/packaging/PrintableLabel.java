/*
 * Prints one label through the Java Print Service as a Printable. The constructor captures the
 * label values and the currently selected label format. It also builds the request attributes:
 * portrait, one copy, page 1, a 57 by 59 mm printable area, and the format's description as the
 * job name. doPrint submits the job on a shared thread pool and waits up to 20 seconds. The print
 * service then calls print, which hands drawing to the format's label pattern for the first page
 * only, while this object, registered as job listener, logs the job events.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.packaging.LabelFormat;
import ru.vallera.pos.settings.packaging.PackagingSettings;

@SuppressWarnings({ "checkstyle:magicnumber", "checkstyle:rightcurly" })
public class PrintableLabel extends PrintJobAdapter implements Printable {

	private final Logger LOG = LoggerFactory.getLogger(PrintableLabel.class);
	// Shared by all labels: one core thread and up to 20 threads, with extra idle ones released
	// after 30 seconds. The SynchronousQueue holds no tasks, so each submit needs a free or new
	// thread.
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 20, 30, TimeUnit.SECONDS, new SynchronousQueue<>());
	private final DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
	private final HashPrintRequestAttributeSet printerSet;
	private final LabelFormat labelFormat;
	private final String productName;
	private final String additionalInfo;
	private final BufferedImage barcode;
	private final String amount;
	private final String price;
	private final String total;
	private final String measure;
	private final String amountName;

	public PrintableLabel(String productName, String additionalInfo, String amount, String price, String total, String measure, String amountName, BufferedImage barcode) {
		this.productName = productName;
		this.additionalInfo = additionalInfo;
		this.barcode = barcode;
		this.amount = amount;
		this.price = price;
		this.total = total;
		this.measure = measure;
		this.amountName = amountName;
		// The format is read when the label is constructed, so this label keeps that format for
		// both the job name and the drawing.
		labelFormat = SettingsManager.getSettings(PackagingSettings.class).getSelectedLabelFormat();
		printerSet = new HashPrintRequestAttributeSet();
		printerSet.add(OrientationRequested.PORTRAIT);
		printerSet.add(new Copies(1));
		printerSet.add(new PageRanges(1));
		float printerWidthMM = 57f;
		float printerHeightMM = 59f;
		// The printable area starts 0.1 mm from the origin and measures 57 mm wide by 59 mm high.
		float zeroOffset = 0.1f;
		printerSet.add(new MediaPrintableArea(zeroOffset, zeroOffset, printerWidthMM, printerHeightMM, MediaPrintableArea.MM));
		printerSet.add(new JobName(labelFormat.getDescription(), Locale.getDefault()));
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		// The print service keeps calling print with higher page indexes until it gets
		// NO_SUCH_PAGE, so answering that for any index above 0 ends the job after page 0.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE; // Only one page
		}
		// The Graphics is cast to Graphics2D for the pattern, which receives the page format and
		// every label value.
		labelFormat.getLabelPattern().paintLabel((Graphics2D)graphics, pageFormat, productName, additionalInfo, amount, price, total, measure, amountName, barcode);
		return PAGE_EXISTS;
	}

	public void doPrint(PrintService printService) {
		// The task returns the PrintException instead of throwing it, so the caller receives it as
		// a value from future.get; any other exception arrives wrapped in an ExecutionException.
		Future<PrintException> future = EXECUTOR.submit(() -> {
			PrintException exc = null;
			try {
				DocPrintJob printJob = printService.createPrintJob();
				printJob.addPrintJobListener(PrintableLabel.this);
				Doc doc = new SimpleDoc(PrintableLabel.this, flavor, null);
				printJob.print(doc, getPrinterSet());
			}
			catch (PrintException e) {
				exc = e;
			}
			return exc;
		});

		try {
			// Blocks the caller for up to 20 seconds; on timeout the future is not cancelled, so
			// the print task may keep running.
			PrintException exc = future.get(20, TimeUnit.SECONDS);
			if (exc != null) {
				// Rethrown inside the try, so the generic catch below wraps it into a
				// CashException carrying its message.
				throw exc;
			}
		}
		catch (TimeoutException e) {
			throw new CashException("\u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d \u0442\u0430\u0439\u043c\u0430\u0443\u0442 \u043e\u0436\u0438\u0434\u0430\u043d\u0438\u044f \u043f\u0440\u0438\u043d\u0442\u0435\u0440\u0430");
		}
		catch (Exception e) {
			// Also covers ExecutionException and interruption; a blank or null message is replaced
			// with a fixed default text.
			throw new CashException(StringUtils.defaultIfBlank(e.getMessage(), "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0435\u0447\u0430\u0442\u0438"));
		}
	}

	private PrintRequestAttributeSet getPrinterSet() {
		return printerSet;
	}

	@Override
	public void printJobRequiresAttention(PrintJobEvent pje) {
		// The listener callbacks only log, so events reported here do not change what doPrint
		// returns or throws.
		LOG.error("printJobRequiresAttention: {}", pje);
	}

	@Override
	public void printJobFailed(PrintJobEvent pje) {
		LOG.error("printJobFailed: {}", pje);
	}

	@Override
	public void printJobCompleted(PrintJobEvent pje) {
		LOG.debug("printJobCompleted: {}", pje);
	}

	@Override
	public void printDataTransferCompleted(PrintJobEvent pje) {
		LOG.debug("printDataTransferCompleted: {}", pje);
	}

	@Override
	public void printJobNoMoreEvents(PrintJobEvent pje) {
		LOG.debug("printJobNoMoreEvents: {}", pje);
	}
}
