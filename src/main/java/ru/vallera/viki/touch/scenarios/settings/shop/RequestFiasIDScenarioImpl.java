/*
 * Asks the CRPT connector for FIAS ids and completes the scenario with one of them. A single
 * result is used directly, and several are offered in a selection box. Failures show a dialog
 * whose cancel completes with no result and whose repeat calls the request again. CRPT errors also
 * offer to save a report. The connector is assigned asynchronously in init.
 */
package ru.vallera.viki.touch.scenarios.settings.shop;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.marked.SaveCRPTReportScenario;
import ru.vallera.viki.core.scenarios.settings.shop.RequestFiasIDScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.cynelin.start.server.crpt.domain.MOD;

public class RequestFiasIDScenarioImpl implements RequestFiasIDScenario {

	/**
	 * Null until the bundle manager supplies the bean.
	 */
	private CRPTConnector crpt;

	@UI
	private DialogManager dialogManager;

	@Use
	private SaveCRPTReportScenario saveCRPTReportScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CRPTConnector.class, obj -> crpt = obj);
	}

	@Override
	public void executeSynced() {
		requestFiasId();
	}

	private void requestFiasId() {
		dialogManager.showSpinner(V.L("Common.WaitPlease"));
		try {
			List<MOD> mods = crpt.requestFiasId();
			if (mods.isEmpty()) {
				// An empty list is routed to the generic error dialog, so the user can retry.
				throw new Exception(V.L("Egais.Rests.SyncTimeEmpty"));
			} else if (mods.size() == 1) {
				// A single result completes without asking the user.
				completeScenario(mods.iterator().next().getFiasId());
			} else {
				// Each radio item carries its MOD as the id, so the confirm handler reads the FIAS
				// id back from it. Cancel completes with no result.
				SelectBoxEntity<RadioSettingsItem<MOD>> entity = new SelectBoxEntity<>(
						mods.stream().map(mod -> new RadioSettingsItem<>(mod.getFiasId(), mod.getAddress(), mod, false)).collect(Collectors.toList()),
						V.L("Settings.ShopInfo.FiasId.SelectMOD"), V.L("Common.Buttons.Select")
				).setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
						.setConfirmConsumer(item -> completeScenario(item.getId().getFiasId()));
				dialogManager.showSelectBox(entity);
			}
		} catch (CRPTException e) {
			dialogManager.showDialog(DialogsCommons.getCRPTErrorDialog(e.getMessage(), this::completeScenarioVoidResult, this::requestFiasId,
					() -> makeReport(e.getReportData())
			));
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(
					DialogImage.BAD, V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult, this::requestFiasId
			));
		}
	}

	private void makeReport(CRPTReportData reportData) {
		// The current dialog, the CRPT error, is kept and shown again after saving, even if saving
		// throws, so the user can still cancel or retry.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		try {
			saveCRPTReportScenario.runWith(reportData);
		} finally {
			dialogManager.showDialog(dialog);
		}
	}

}
