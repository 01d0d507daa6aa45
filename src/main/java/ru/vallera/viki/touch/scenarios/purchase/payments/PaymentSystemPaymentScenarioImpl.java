/*
 * Runs a payment-system sale or refund for one bank card payment entity and reports success or
 * failure back to the scenario manager. executeSynced selects the active plugin by the payment's
 * bank id and calls doPayment, which wraps processPayment and turns any failure into a dialog
 * offering cancel or retry. When the purchase reports isInflowOrOutflowRefund, processPayment
 * builds sale data, shows a QR code on the customer display and in a dialog, and blocks in
 * waitOrderStatus. Otherwise it gathers refund data and calls bank.refund. Successful paths end in
 * complete. The sale data field is shared by processPayment, the status check, the interrupt
 * action and onUnhandledBarcode.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankAuthorizationException;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.exception.InvalidConfigurationException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Image;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TemporaryBankSlipDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.templates.parser.Aligns;
import ru.vallera.pos.fiscalprinter.utils.StringAlignFormatter;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentSystemPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentSystemRefundDataScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.OrderPosition;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;
import ru.cynelin.payment_systems.PaymentSystemSaleData;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.yandex.ResBundleYandexPay;
import ru.cynelin.yandex.YandexPaySBP;
import ru.cynelin.yandex.exception.YandexPayNeedCheckTransactionStatusException;
import ru.cynelin.yandex.socket.PaymentEvent;

public class PaymentSystemPaymentScenarioImpl extends BankPaymentScenario implements PaymentSystemPaymentScenario {

	private static final Logger log = LoggerFactory.getLogger(PaymentSystemPaymentScenarioImpl.class);

	private PaymentSystem bank;
	private PaymentSystemPlugin plugin;
	private TechProcessEvents tpe;
	private CheckService cs;
	private FiscalPrinter printer;
	private CustomerDisplay customerDisplay;

	@UI
	private DialogManager dialogManager;

	/**
	 * Filled only by the sale branch of processPayment; later callbacks read and modify this same
	 * object.
	 */
	private PaymentSystemSaleData sd;
	private BankCardPaymentEntity payment;

	@Use
	private PaymentSystemRefundDataScenario refundDataScenario;

	@Override
	public void init() {
		// Each dependency is assigned from a callback once its bundle publishes the bean, so a
		// field stays null until then.
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> bank = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, techProcessEvents -> tpe = techProcessEvents);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> printer = it);
		VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, obj -> customerDisplay = obj);
	}

	@Override
	public void completeScenario(Boolean result) {
		ScenarioExecutionManager.complete(this, result);
	}

	@Override
	public void executeSynced(BankCardPaymentEntity payment) {
		// Must be set before doPayment, because its error dialog reads plugin.getImage().
		plugin = bank.getActivePlugin(payment.getBankid());
		dialogManager.showSpinner(V.L("Settings.PaymentSystem.Executing"));
		this.payment = payment;
		doPayment();
	}

	private void doPayment() {
		// The retry button passes this::doPayment, so a retry re-runs processPayment from the
		// start with a fresh random order number.
		try {
			processPayment();
		} catch (InvalidConfigurationException e) {
			dialogManager.showDialog(DialogsPayment.invalidConfiguration(e.getImage(), e.getTitle(), e.getMessage(),
					() -> completeScenario(false)));
		} catch (Exception e) {
			// For a BankException, the first slip in its authorization data becomes a temporary
			// slip document; with no slip it stays null and the print button is left out.
			SimpleServiceDocument slip = e instanceof BankException ? ((BankException) e).getAuthorizationData().getSlips().stream().findFirst()
					.map(TemporaryBankSlipDocument::new).orElse(null) : null;
			dialogManager.showDialog(DialogsPayment.alertPaymentSystemError(plugin.getImage(), e.getMessage(),
					() -> completeScenario(false),
					this::doPayment,
					slip != null ? () -> doPrintSlip(dialogManager, printer, slip) : null
			));
		}
	}

	private void processPayment() {
		PurchaseEntity purchase = payment.getPurchase();
		AuthorizationData authData;
		if (purchase.isInflowOrOutflowRefund()) {
			sd = new PaymentSystemSaleData();
			sd.setBankId(payment.getBankid());
			sd.setAmount(payment.getSumPay());
			sd.setCashTransId(cs.getCurrentCheckTransNumber());
			// A random 32-character order number is generated for each attempt, so retries never
			// reuse one.
			sd.setOrderNumber(getNumber());
			sd.setPurchaseNumber(cs.getCheckWithNumber().getNumber());
			sd.setOrderCreateTime(purchase.getLocalDateTimeCreate());
			sd.getOrderPositions().addAll(purchase.getPositions().stream().map(OrderPosition::new).collect(Collectors.toList()));
			String customerInstructions = bank.getPaymentInstructionForPrint(sd.getBankId());
			String customerHint = bank.getPaymentHintForPrint(sd.getBankId());
			// The QR content is derived from the sale data, so every field above must be set
			// before this call.
			String qrCode = bank.getSaleQRCode(sd);
			customerDisplay.processPayment(payment, purchase, customerInstructions, customerHint, qrCode);
			// Cancel interrupts the sale; print appears only if the printer can print graphics,
			// and the status check only if the plugin supports it.
			SimpleDialogEntity dialog = DialogsPayment.paymentSystemTerminalInstructions(qrCode,
					bank.getPaymentInstructionForDialog(sd.getBankId()),
					() -> interrupt(sd),
					printer.allowPrintGraphics() ? () -> printQRCode(qrCode, customerInstructions, customerHint) : null,
					plugin.canCheckStatus() ? this::validateStatus : null
			);
			// The Check button, found by its localized text, starts disabled; delayedEnableAction
			// turns it on after the countdown.
			dialog.getRightAction().filter(a -> StringUtils.equalsIgnoreCase(V.L("Common.Buttons.Check"), a.getInfo().getText())).ifPresent(action ->
					action.setEnabled(false));
			dialogManager.showDialog(dialog);
			delayedEnableAction(dialog);
			try {
				// Blocks until the payment system reports the order status; a need-check exception
				// hands control to the manual status dialog instead.
				authData = bank.waitOrderStatus(sd);
			} catch (YandexPayNeedCheckTransactionStatusException e) {
				customerDisplay.completePayment(payment, payment.getPurchase(), false, e.getMessage());
				checkPaymentStatus(e, sd);
				return;
			}
			// A null result completes with a void result rather than true or false.
			if (authData == null) {
				completeScenarioVoidResult();
				return;
			}
		} else {
			RefundData refundData = getReversalData(cs, purchase, payment.getSumPay());
			if (refundData == null) {
				completeScenarioVoidResult();
				return;
			}
			// The spinner is shown only after the refund data is known, since gathering it may
			// show its own dialog.
			dialogManager.showSpinner(V.L("Settings.PaymentSystem.Executing"));
			authData = bank.refund(refundData);
		}
		complete(authData);
	}

	/**
	 * If the plugin is not a YandexPaySBP, the cast throws and the catch shows the alert. A status
	 * of 0 only updates the dialog text; any other status is passed to the plugin's
	 * onPaymentComplete.
	 */
	private void validateStatus(SimpleDialogEntity dialog) {
		try {
			dialogManager.showSpinner(V.L("Settings.PaymentSystem.Executing"));
			dialog.getRightAction().ifPresent(action -> action.setEnabled(false));
			YandexPaySBP newPay = (YandexPaySBP) plugin;
			PaymentEvent paymentEvent = newPay.getCheckPaymentStatus(sd);
			if (paymentEvent.getStatus() == 0) {
				dialog.setInformation(ResBundleYandexPay.getString("StatusUnknown"));
			} else {
				((YandexPaySBP) plugin).onPaymentComplete(paymentEvent);
			}
			// The spinner replaced the instruction dialog, so it is shown again and the Check
			// button goes through a new countdown.
			dialogManager.showDialog(dialog);
			delayedEnableAction(dialog);
		} catch (Exception e) {
			// Closing the alert returns to the same instruction dialog with a fresh countdown.
			dialogManager.showDialog(DialogsPayment.alertPaymentSystemGotIt(plugin.getImage(), e.getMessage(), () -> {
				dialogManager.showDialog(dialog);
				delayedEnableAction(dialog);
			}));
		}
	}

	// Re-enables the status check button after a short countdown shown in its hint
	private void delayedEnableAction(SimpleDialogEntity dialog) {
		// Only the Check button is affected. With the counter at 2, the hint shows 2, waits one
		// second, shows 1, waits again, then the loop ends, so the button is enabled after about
		// two seconds with its hint cleared. The loop runs on CoreExecutor, off the calling
		// thread.
		dialog.getRightAction().filter(a -> StringUtils.equalsIgnoreCase(V.L("Common.Buttons.Check"), a.getInfo().getText())).ifPresent(action -> {
			AtomicInteger counter = new AtomicInteger(2);
			CoreExecutor.runAsync(() -> {
				while (counter.get() > 0) {
					action.setHint(V.L("Settings.PaymentSystem.WaitAvailable", counter.getAndDecrement()));
					ThreadUtils.sleep(Duration.ofSeconds(1));
				}
				action.setEnabled(true);
				action.setHint("");
			}, getClass());
		});
	}

	/**
	 * Offers three choices: cancel interrupts the plugin sale and completes with a void result;
	 * the second builds authorization data from the sale data and client token and completes; the
	 * third asks the plugin for the status again.
	 */
	private void checkPaymentStatus(YandexPayNeedCheckTransactionStatusException exception, PaymentSystemSaleData saleData) {
		YandexPaySBP plugin = exception.getPlugin();
		dialogManager.showDialog(DialogsPayment.checkPayment(plugin.getImage(), exception.getMessage(),
				() -> {
					plugin.interrupt(saleData);
					completeScenarioVoidResult();
				}, () -> {
					complete(plugin.getAuthDataForSale(saleData, true, saleData.getClientToken()));
				}, () -> {
					try {
						dialogManager.showSpinner(V.L("Settings.PaymentSystem.Executing"));
						// On success this completes; another need-check exception reopens this
						// dialog with the new message, and an authorization exception shows the
						// error dialog whose retry restarts doPayment.
						AuthorizationData authData = plugin.getPaymentStatus(saleData);
						complete(authData);
					} catch (YandexPayNeedCheckTransactionStatusException e) {
						checkPaymentStatus(e, saleData);
					} catch (BankAuthorizationException e) {
						SimpleServiceDocument slip = e.getAuthorizationData().getSlips().stream().findFirst()
								.map(TemporaryBankSlipDocument::new).orElse(null);
						dialogManager.showDialog(DialogsPayment.alertPaymentSystemError(plugin.getImage(), e.getMessage(),
								() -> completeScenario(false),
								this::doPayment,
								slip != null ? () -> doPrintSlip(dialogManager, printer, slip) : null
						));
					} catch (Exception e) {
						// Any other failure reopens the dialog with the original exception's
						// message.
						checkPaymentStatus(exception, saleData);
					}
				}));
	}

	/**
	 * Stores the authorization data on the payment, saves it to the check and fires the success
	 * event before the customer display and scenario are told the payment succeeded.
	 */
	private void complete(AuthorizationData authData) {
		payment.setAuthorizationData(authData);
		payment.addTransactionData(authData);
		cs.updatePayment(payment);
		tpe.eventBankCardPaymentSuccess(authData);
		customerDisplay.completePayment(payment, payment.getPurchase(), true, payment.getMessage());
		completeScenario(true);
	}

	@Override
	RefundData getReversalData(CheckService cs, PurchaseEntity purchase, long sumToPay) {
		// A refund linked to a sale purchase uses the inherited lookup; otherwise the refund data
		// scenario asks for a scanned barcode, and an empty result becomes null.
		if (purchase.getSalePurchase() != null) {
			return super.getReversalData(cs, purchase, sumToPay);
		}
		return refundDataScenario.runWith(payment).orElse(null);
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		try {
			// A scanned barcode becomes the client token for a new sale attempt, after the pending
			// request on the same sale data is interrupted; a failed interrupt is only logged.
			dialogManager.showDialog(DialogsPayment.paymentSystemTerminalInstructions());
			try {
				bank.interrupt(sd);
			} catch (Exception e) {
				log.warn("Can't interrupt request", e);
			}
			// A new transaction id and order number are set so the new sale is not matched to the
			// interrupted one.
			sd.setCashTransId(cs.getCurrentCheckTransNumber());
			sd.setOrderNumber(getNumber());
			sd.setClientToken(barcode);
			AuthorizationData authData = bank.initSale(sd);
			// initSale may answer at once; if it returns null, the result is awaited. A second
			// null completes with false.
			if (authData == null) {
				authData = bank.waitOrderStatus(sd);
			}
			if (authData == null) {
				completeScenario(false);
				return;
			}
			complete(authData);
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad("Ошибка", e.getMessage(), () -> completeScenario(false)));
		}
	}

	private String getNumber() {
		// A UUID string has 36 characters including 4 hyphens, so this yields 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	private void interrupt(PaymentSystemSaleData sd) {
		try {
			dialogManager.showSpinner(V.L("Settings.PaymentSystem.Interrupt"));
			bank.interrupt(sd);
		} catch (Exception e) {
			log.warn("Can't interrupt request", e);
		}
		// Runs even when the interrupt fails, so cancelling always ends the scenario with false.
		completeScenario(false);
	}

	private void printQRCode(String qrCode, String instruction, String hint) {
		// Captured before the spinner replaces it, so it can be restored after printing or after
		// the error is acknowledged.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		dialogManager.showSpinner(V.L("Settings.PaymentSystem.QR.Print"));
		try {

			Image image = getQrCodeImage(qrCode);
			// Instruction and hint are wrapped to the printer's row width and centered, then a
			// blank line is appended below them.
			List<Text> lines = StringAlignFormatter.splitStringToRowList(instruction, printer.getMaxCharRow(), Aligns.CENTER);
			lines.addAll(StringAlignFormatter.splitStringToRowList(hint, printer.getMaxCharRow(), Aligns.CENTER));
			lines.add(new Text(" "));
			printer.printServiceDocument(SimpleServiceDocument.getImageDocument(image, lines));
			dialogManager.showDialog(dialog);
		} catch (Exception e) {
			log.error("Can't make bitMatrix", e);
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(),
					() -> dialogManager.showDialog(dialog)));
		}
	}

	private Image getQrCodeImage(String qrCode) throws Exception {
		// A string made only of Base64 alphabet characters that decodes to an image is used as the
		// image. Anything else is encoded as QR content.
		BufferedImage originalImage = Base64.isBase64(qrCode) ? ImageIO.read(new ByteArrayInputStream(Base64.decodeBase64(qrCode))) : null;
		if (originalImage != null) {
			// Scaled to 250 by 250 regardless of the source aspect ratio and drawn into an RGB
			// image.
			java.awt.Image resizedImage = originalImage.getScaledInstance(250, 250, java.awt.Image.SCALE_DEFAULT);
			BufferedImage outputImage = new BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB);
			outputImage.getGraphics().drawImage(resizedImage, 0, 0, null);
			return new Image(outputImage);
		} else {
			try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
				QRCodeWriter writer = new QRCodeWriter();
				// The QR matrix is written as BMP bytes and read back, giving a BufferedImage for
				// the printer's Image document.
				BitMatrix bitMatrix = writer.encode(qrCode, BarcodeFormat.QR_CODE, 250, 250);
				MatrixToImageWriter.writeToStream(bitMatrix, "BMP", stream);
				return new Image(ImageIO.read(new ByteArrayInputStream(stream.toByteArray())));
			}
		}
	}
}
