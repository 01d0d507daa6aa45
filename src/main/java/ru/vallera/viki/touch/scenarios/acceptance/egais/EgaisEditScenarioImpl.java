/*
 * Shows an EGAIS waybill for editing as a sub-mode of EgaisMode and handles selection of its
 * positions. executeSynced stores the waybill, builds or reuses the update entity with its states,
 * Back and Accept actions and totals, sends it to egaisManager and reads back which displayed
 * position is selected. Selecting another position moves the selection, while selecting the
 * selected one again runs the position editor and writes its result into both the waybill position
 * and its displayed item. Accept runs the accept scenario and completes with COMPLETE only when
 * that scenario returns a result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.util.Arrays;
import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.ScanBarcodesOnAccept;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.SubModeScenario;
import ru.vallera.viki.core.events.EgaisEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EditPositionParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisAcceptScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisEditPositionScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.start.server.national_catalog.NationalCatalogConnector;

public class EgaisEditScenarioImpl extends EgaisBaseImpl implements EgaisEditScenario, EgaisEventListener, SubModeScenario<EgaisMode> {
	@Use
	private EgaisAcceptScenario acceptScenario;
	@Use
	private EgaisEditPositionScenario editScenario;
	private EgaisDocumentUpdateEntity upd;

	@Override
	public Class<EgaisMode> getParentModeScenario() {
		return EgaisMode.class;
	}

	@Override
	public void init() {
		egaisSettings = (EgaisSettings) (Object) SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egais = obj);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, obj -> catalogService = obj);
		VikiBundleManager.getBeanWhenAvailable(NationalCatalogConnector.class, it -> nationalCatalog = it);
	}

	@Override
	public void executeSynced(EgaisWayBill wayBill) {
		currentWayBill = wayBill;
		// Reset so that the selection is taken afresh from the displayed positions below.
		selectedPositionIdentity = null;
		EnumSet<WaybillState> states = EgaisUIMapper.calculateStates(true,
				egaisSettings.getScanBarcodesOnAccept() != ScanBarcodesOnAccept.NO_SCAN);
		// The entity is created once and reused on later runs with only its states replaced;
		// footer actions and totals are set again on every run.
		upd = upd == null ? new EgaisDocumentUpdateEntity(states) : upd.setStates(states);
		upd.setFooterActions(Arrays.asList(
				new DialogServerAction(() -> completeScenario(EgaisScenarioResult.RETURN),
						VikiLang.getString("Common.Buttons.Back")),
				new DialogServerAction(this::accept,
						VikiLang.getString("Acceptance.Accept"))));
		upd.setTotalAmount(wayBill.getTotalAmount());
		upd.setRealTotalAmount(wayBill.getRealTotalAmount());
		egaisManager.updateWaybill(upd);

		// If several displayed items are selected, the last one visited wins; every item gets the
		// scan hint.
		egaisManager.getCurrentEntity().getPositions().values().forEach(pos -> {
			if (pos.isSelected())
				selectedPositionIdentity = pos.getIdentity();
			pos.setBarcodeHint(V.L("Acceptance.ScanOrInputBarcodeHint"));
		});
	}

	@Override
	public void egaisDocumentPositionSelected(String newPositionIdentity) {
		// a second selection of the same position opens its editor
		if (StringUtils.equals(newPositionIdentity, selectedPositionIdentity)) {
			EgaisDocumentPositionItem selectedPositionItem = egaisManager.getCurrentEntity().getPosition(newPositionIdentity);
			EgaisWayBillPosition position = currentWayBill.getPositions().get(selectedPositionIdentity);
			// Nothing changes when the editor returns no result, for example after Cancel.
			editScenario.runWith(new EditPositionParams(currentWayBill, position)).ifPresent(result -> {
				position.setRealQuantity(result.getQuantity());
				position.setScannedExciseBarcodes(result.getExcises());
				// The displayed item takes its quantity and excise label from the updated waybill
				// position, so screen and model stay in step.
				selectedPositionItem.setRealQuantity(position.getRealQuantity());
				selectedPositionItem.setExcises(position.getExcisesLabel());
				// The EAN from the editor is passed to validate for this position.
				validate(result.getBarcode(), false, position.getIdentity());
				if (upd != null) {
					// The displayed fact total is recomputed from the waybill after the position's
					// quantity changed.
					upd.setRealTotalAmount(currentWayBill.getRealTotalAmount());
				}
			});
		} else {
			// The old item is deselected before the new identity is stored, since
			// getSelectedPositionItem works from the stored identity.
			if (selectedPositionIdentity != null) {
				getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::deselect);
			}
			selectedPositionIdentity = newPositionIdentity;
			getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::select);
		}
	}

	private void accept() {
		// The waybill is completed only if the accept scenario yields a result; otherwise the edit
		// screen stays open.
		acceptScenario.runWith(currentWayBill).ifPresent(result -> completeScenario(EgaisScenarioResult.COMPLETE));
	}

	@Override
	public void onRefresh() {
		// A refresh request ends this scenario with REFRESH.
		completeScenario(EgaisScenarioResult.REFRESH);
	}

}
