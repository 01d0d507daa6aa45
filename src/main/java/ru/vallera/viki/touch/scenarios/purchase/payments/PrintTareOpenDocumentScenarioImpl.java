/*
 * Runs the tare-opening step of a purchase. When the purchase opens tare, CRPT sending is enabled
 * and a position has a valid excise barcode, it sends an open-tare document through the CRPT
 * connector under a progress spinner. It then prints or forms the tare-open document through the
 * tech process, which can hand back bundles for a withdrawal document. CRPT failures open an error
 * dialog that can cancel, retry, skip to printing or save a report, and other failures go to
 * PrintErrorScenario with retry and abort actions. init must run first, because every path uses
 * the settings and the beans it assigns.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.CancelPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTareOpenDocumentScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.SaveCRPTReportScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.server.crpt.CRPTConnector;

public class PrintTareOpenDocumentScenarioImpl implements PrintTareOpenDocumentScenario {

	private static final Logger log = LoggerFactory.getLogger(PrintTareOpenDocumentScenarioImpl.class);

	/**
	 * Assigned by VikiBundleManager callbacks once the beans become available, so these stay null
	 * until then.
	 */
	private CRPTConnector crpt;
	private TechProcessInterface tp;
	private EgaisSettings egaisSettings;

	@Use
	private CancelPurchaseScenario cancelPurchase;

	@Use
	private SaveCRPTReportScenario saveCRPTReportScenario;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);

		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, bean -> tp = bean);
		VikiBundleManager.getBeanWhenAvailable(CRPTConnector.class, bean -> crpt = bean);
	}

	@Override
	public void executeSynced(PurchaseEntity purchase) {
		sendTareOpen(purchase);
	}

	/**
	 * Also the retry action from the CRPT error dialog when the exception carries no document id,
	 * and from the generic error path of validateSendStatus.
	 */
	private void sendTareOpen(PurchaseEntity purchase) {
		try {
			if (needToSendOpenTare(purchase)) {
				SpinnerEntity spinner = new SpinnerEntity(new TextInfo());
				dialogManager.showSpinner(spinner);
				// The progress callback passes each status text and percent straight to the
				// spinner.
				crpt.sendOpenTareDocument(purchase, (s, i) -> updateSpinner(spinner, s, i));
			}
			// Reached both after a successful send and when no sending is needed.
			tryPrintTareOpenDocument(purchase);
		} catch (CRPTException e) {
			log.warn("Error on Open Tare. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			processCRPTException(purchase, e);
		} catch (Exception e) {
			log.warn("Error on Open Tare. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			// The generic retry only repeats printing and does not send the open-tare document
			// again.
			PrintErrorScenario.run(e, () -> tryPrintTareOpenDocument(purchase), () -> completeScenario(false));
		}
	}

	/**
	 * With a document id the document already reached CRPT, so retry checks its status instead of
	 * sending it again; without one the whole send is repeated. The skip action is passed only
	 * when the exception allows skipping, otherwise null.
	 */
	private void processCRPTException(PurchaseEntity purchase, CRPTException crptException) {
		try {
			String docId = crptException.getDocId();
			dialogManager.showDialog(DialogsPurchase.crptErrorDialog(crptException.getMessage(),
					() -> completeScenario(false),
					docId != null ? () -> validateSendStatus(purchase, docId) : () -> sendTareOpen(purchase),
					crptException.canSkip() ? () -> tryPrintTareOpenDocument(purchase) : null,
					() -> makeReport(crptException.getReportData())));
		} catch (CRPTException e) {
			// A CRPTException raised while building or showing the dialog re-enters this method
			// with the new exception.
			processCRPTException(purchase, e);
		} catch (Exception e) {
			log.warn("Error on Open Tare. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			PrintErrorScenario.run(e, () -> tryPrintTareOpenDocument(purchase), () -> completeScenario(false));
		}
	}

	/**
	 * The previous dialog is restored in finally, so the error dialog returns even if saving the
	 * report throws.
	 */
	private void makeReport(CRPTReportData reportData) {
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		try {
			saveCRPTReportScenario.runWith(reportData);
		} finally {
			dialogManager.showDialog(dialog);
		}
	}

	/**
	 * Retry path for a document that already has an id: it checks the document's status and goes
	 * on to printing if the check raises no exception.
	 */
	private void validateSendStatus(PurchaseEntity purchase, String docId) {
		try {
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo());
			dialogManager.showSpinner(spinner);
			// Uses the product group of the first position and falls back to beer only when the
			// purchase has no positions.
			CRPTProductGroup productGroup = purchase.getPositions().stream().map(p -> p.getProduct().getCrptProductGroup())
					.findFirst().orElse(CRPTProductGroup.beer);
			crpt.validateDocumentStatus(docId, productGroup, (s, i) -> updateSpinner(spinner, s, i));
			tryPrintTareOpenDocument(purchase);
		} catch (CRPTException e) {
			processCRPTException(purchase, e);
		} catch (Exception e) {
			log.warn("Error on Open Tare. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			// Unlike the other generic handlers, retry here repeats the whole send, not just
			// printing.
			PrintErrorScenario.run(e, () -> sendTareOpen(purchase), () -> completeScenario(false));
		}
	}

	/**
	 * All three conditions must hold; for example, a tare opening with CRPT sending enabled but no
	 * position whose excise barcode passes EdoUtils.isValid sends nothing. The same test decides
	 * whether a withdrawal document is sent during printing.
	 */
	private boolean needToSendOpenTare(PurchaseEntity purchase) {
		return purchase.isTareOpening() && egaisSettings.isSendDocsToCRPT() &&
				purchase.getPositions().stream().anyMatch(pos -> EdoUtils.isValid(pos.getExciseBarcode()));
	}

	private void tryPrintTareOpenDocument(PurchaseEntity purchase) {
		// The completion dialog appears before printing, with a printing or forming caption chosen
		// by the purchase's print flag.
		dialogManager.showDialog(DialogsPayment.successTareOpeningComplete(purchase.isPrintDocument() ? V.L("Purchase.OpenTare.ReceiptPrinting") : V.L(
				"Purchase.OpenTare.ReceiptForming")));

		try {
			// For each bundles callback from the tech process a new spinner is shown, and the
			// withdrawal document is sent only under the same conditions as the open-tare
			// document.
			tp.printTareOpenDocument(purchase, bundles -> {
				SpinnerEntity spinner = new SpinnerEntity(new TextInfo());
				dialogManager.showSpinner(spinner);
				if (needToSendOpenTare(purchase))
					crpt.sendWithdrawalDocument(bundles, (s, i) -> updateSpinner(spinner, s, i));
			});
			// The scenario completes with true only when the print call returns without throwing.
			completeScenario(true);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Abort here cancels the purchase before completing with false.
			PrintErrorScenario.run(e, () -> tryPrintTareOpenDocument(purchase), () -> {
				cancelPurchase.run();
				completeScenario(false);
			});
		}
	}

	private void updateSpinner(SpinnerEntity spinner, String text, Double percent) {
		spinner.setText(text);
		spinner.setPercent(percent);
	}
}
