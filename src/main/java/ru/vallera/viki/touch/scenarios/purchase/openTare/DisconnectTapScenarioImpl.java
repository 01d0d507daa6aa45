/*
 * Runs the tap disconnect flow: it gets a tap from DisconnectSelectTapScenario, reports the
 * withdrawal to CRPT with a progress spinner when that is enabled, then updates the opened tare in
 * the catalog, creates the EGAIS write-off act and shows a completion dialog. A CRPTException
 * opens an error dialog. Its retry option reruns the flow with the failed document's id so the
 * status is checked rather than sent again, and it can also skip CRPT or save a report.
 */
package ru.vallera.viki.touch.scenarios.purchase.openTare;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.openTare.DisconnectSelectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.openTare.DisconnectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.SaveCRPTReportScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.catalog.TapData;
import ru.cynelin.start.server.crpt.CRPTConnector;

public class DisconnectTapScenarioImpl implements DisconnectTapScenario {
	private final Logger log = LoggerFactory.getLogger(getClass());
	private EgaisSettings egaisSettings;
	/**
	 * Filled asynchronously when the bean becomes available, as is catalogService.
	 */
	private CRPTConnector crpt;
	private StartCatalogService catalogService;

	@Use
	private DisconnectSelectTapScenario selectTapScenario;
	@Use
	private SaveCRPTReportScenario saveCRPTReportScenario;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(CRPTConnector.class, obj -> crpt = obj );
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
	}

	@Override
	public void executeSynced() {
		TapData tapData = selectTapScenario.run().orElse(null);
		// Null means the selection list was closed or no mark code was given, so the scenario ends
		// without a result.
		if (tapData == null) {
			completeScenarioVoidResult();
		} else {
			// A null document id marks the first attempt, which sends a new withdrawal document.
			doDisconnect(tapData, null);
		}
	}

	private void updateSpinner(SpinnerEntity spinner, String text, Double percent) {
		spinner.setText(text);
		spinner.setPercent(percent);
	}

	private void doDisconnect(TapData tapData, String docId) {
		try {
			// A negative tap number comes from the selector's CRPT-skip option, so no document is
			// sent for it.
			if (egaisSettings.isSendDocsToCRPT() && tapData.getNumber() >= 0) {
				SpinnerEntity spinner = new SpinnerEntity(new TextInfo());
				dialogManager.showSpinner(spinner);

				if (docId == null) {
					crpt.sendWithdrawalDocument(new TareData(tapData), (s, i) -> updateSpinner(spinner, s, i));
				} else {
					// Retry path: the id taken from the earlier exception is used to check that
					// document's status instead of sending a second one.
					crpt.validateDocumentStatus(docId, tapData.getGroup(), (s, i) -> updateSpinner(spinner, s, i));
				}
			}
			// Only reached when no CRPTException was thrown.
			removeFromDB(tapData);
		} catch (CRPTException e) {
			// The skip-CRPT option is offered only when there is a product item to write off,
			// since removeFromDB does no update without one.
			dialogManager.showDialog(DialogsPurchase.crptErrorDialog(
					e.getMessage(),
					this::completeScenarioVoidResult,
					() -> doDisconnect(tapData, e.getDocId()),
					tapData.getProductItem() == null ? null : () -> removeFromDB(tapData),
					() -> makeReport(e.getReportData())
			));
		}
	}

	private void removeFromDB(TapData tapData) {
		try {
			// Without a product item there is nothing to update, but the finally block still shows
			// the generic completion dialog.
			if (tapData.getProductItem() == null) return;
			dialogManager.showSpinner(V.L("Purchase.OpenTare.FinishingOperation"));

			// Math.abs undoes the negation used to skip CRPT, for example -3 updates tap 3.
			catalogService.updateOpenedTare(tapData.getProductItem(), Math.abs(tapData.getNumber()), tapData.getLeftAmount());
			crpt.createEgaisWriteOffAct(tapData);
		} catch (Exception e) {
			// Failures are only logged. The finally block still shows the completion dialog, so
			// the scenario completes even when the update failed.
			log.warn("Can't remove {} from database. {}.message is '{}'", tapData.toMessage(), e.getClass().getSimpleName(), e.getMessage());
		} finally {
			dialogManager.showDialog(tapData.getProductItem() != null
					? DialogsPurchase.writeoffComplete(
					V.L("Purchase.OpenTare.TapDisconnect.Complete", Math.abs(tapData.getNumber())),
					tapData.getProductName(),
					this::completeScenario
			)
					: DialogsPurchase.writeoffComplete(
					V.L("Purchase.OpenTare.WriteOff.Complete"),
					V.L("Purchase.OpenTare.WriteOff.Complete.Description"),
					this::completeScenario
			)
			);
		}
	}

	private void makeReport(CRPTReportData reportData) {
		// The current dialog is saved first and shown again after the report scenario, even if
		// that scenario throws.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		try {
			saveCRPTReportScenario.runWith(reportData);
		} finally {
			dialogManager.showDialog(dialog);
		}
	}
}
