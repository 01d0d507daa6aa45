/*
 * Shows the operator an acceptance dialog for an EDO waybill and, once the operator confirms,
 * accepts the waybill, saves it and stores its products in the catalog. Which dialog appears
 * depends on failed validations and on how many excise and box codes were scanned for each
 * position. Every path ends in one completion call: COMPLETE, REFRESH, or no result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static ru.vallera.pos.settings.SettingsManager.getSettings;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoAcceptScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.SaveWaybillsErrorsScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.edo.cis.Status;
import ru.cynelin.edo.exceptions.EdoNeedRefreshException;

public class EdoAcceptScenarioImpl implements EdoAcceptScenario {

	private StartCatalogService catalogService;
	private EdoModule edoModule;
	private EdoSettings edoSettings;

	@UI
	private DialogManager dialogs;

	@Use
	private SaveWaybillsErrorsScenario saveWaybillsErrors;

	@Override
	public void init() {
		edoSettings = getSettings(EdoSettings.class);
		getBeanWhenAvailable(StartCatalogService.class, startCatalogService -> catalogService = startCatalogService);
		getBeanWhenAvailable(EdoModule.class, obj -> edoModule = obj);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		// When the check-on-accept setting is on, failed validations block acceptance, and the
		// operator can only save an error report or close.
		if (edoSettings.isCheckMarkCodeOnAccept() && wayBill.hasFailedValidations()) {
			dialogs.showDialog(DialogsEdo.alertWithErrorAndSave(L("Dialogs.Attention"),
					L("Edo.Acceptance.Accepting.ErrorsExists", Status.INTRODUCED.getDescription()),
					() -> saveErrorsReport(wayBill),
					this::completeScenarioVoidResult));
		} else {
			boolean notAllBoxBarcodes = false;
			boolean notAllExcises = false;
			for (EdoWayBillPosition pos : wayBill.getPositions().values()) {
				// A position that expects excise codes but has none scanned stops the loop at once
				// and shows the default dialog for accepting without a check.
				if (pos.getScannedExciseBarcodes().isEmpty() && !pos.getExciseBarcodes().isEmpty()) {
					dialogs.showDialog(DialogsEdo.acceptProductWithoutCheck(this::completeScenarioVoidResult, () -> accept(wayBill)));
					return;
				} else if (pos.isBlock() && StringUtils.isBlank(pos.getBoxBarcode())) {
					// The loop breaks once both flags are set, because nothing more can change the
					// dialog. For example, position A with 7 of 10 codes scanned and position B, a
					// block without a box code, set both flags.
					notAllBoxBarcodes = true;
					if (notAllExcises) {
						break;
					}
				}
				if (pos.getScannedExciseBarcodes().size() < pos.getExciseBarcodes().size()) {
					notAllExcises = true;
					if (notAllBoxBarcodes) {
						break;
					}
				}
			}

			if (notAllExcises) {
				// Both shortfalls together get a combined text. When there is no shortfall, the
				// plain accept dialog is shown.
				String text = notAllBoxBarcodes ?
						L("Edo.Acceptance.Accepting.NotAllExcisesAndBoxBarcodes") : L("Edo.Acceptance.Accepting.NotAllExcises");
				dialogs.showDialog(DialogsEdo.acceptProductWithoutCheck(text, this::completeScenarioVoidResult, () -> accept(wayBill)));
			} else if (notAllBoxBarcodes) {
				dialogs.showDialog(DialogsEdo.acceptProductWithoutCheck(
						L("Edo.Acceptance.Accepting.NotAllBoxBarcodes"), this::completeScenarioVoidResult,
						() -> accept(wayBill)));
			} else {
				dialogs.showDialog(DialogsEdo.acceptProduct(this::completeScenarioVoidResult, () -> accept(wayBill)));
			}
		}
	}

	private void saveErrorsReport(EdoWayBill wayBill) {
		saveWaybillsErrors.runWith(wayBill);
		completeScenarioVoidResult();
	}

	private void accept(EdoWayBill wayBill) {
		dialogs.showSpinner(L("Edo.Acceptance.Accepting"));
		try {
			edoModule.acceptEdo(wayBill);
			edoModule.save(wayBill);
			// Products are saved after the waybill, and the callback saves the waybill once more.
			catalogService.saveProducts(wayBill, wb -> edoModule.save(wb));
			completeScenario(EgaisScenarioResult.COMPLETE);
		} catch (EdoNeedRefreshException e) {
			// A refresh demand lets the operator finish with REFRESH. Any other failure shows its
			// message and completes without a result.
			dialogs.showDialog(DialogsEdo.warningNeedRefresh(() -> completeScenario(EgaisScenarioResult.REFRESH), this::completeScenarioVoidResult));
		} catch (Exception e) {
			dialogs.showDialog(DialogsEdo.alertWithError(L("Edo.Acceptance.Error.Accepting"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
