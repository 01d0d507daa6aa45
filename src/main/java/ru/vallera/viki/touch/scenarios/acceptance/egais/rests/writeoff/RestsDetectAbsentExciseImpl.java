/*
 * Lets the user scan the excise barcodes of one act position to find which of its rest barcodes
 * are missing. executeSynced resets the scanned list and shows a dialog. Each scan arrives through
 * onExciseBarcode: a repeat, or a barcode outside the position's rests, raises an alert that
 * reopens the dialog, and a valid barcode is recorded and the count updated. One dialog action
 * completes with no result; the other returns the unscanned rest barcodes, or null when all were
 * scanned.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.ListUtils;

import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsDetectAbsentExcise;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 *
 * Сценарий поиска отсутствующих марок
 *
 */
public class RestsDetectAbsentExciseImpl implements RestsDetectAbsentExcise, ExciseEventListener {

	private SimpleDialogEntity dialog;
	@UI private DialogManager dialogManager;

	private List<String> scanned = new ArrayList<>();
	private EgaisRestsActPosition position;

	@Override
	public void executeSynced(EgaisRestsActPosition position) {
		// Clearing drops barcodes from any earlier run on this instance, so the count starts at
		// zero.
		scanned.clear();

		this.position = position;
		dialog = DialogsEgais.detectAbsentExcise(position.getFullName(), V.L("Egais.Rests.DetectAbsentExcises.Information", scanned.size(), position.getRestExciseBarcodes().size()), this::completeScenarioVoidResult, this::complete);
		dialogManager.showDialog(dialog);
	}

	private void complete() {
		// ListUtils.removeAll keeps each rest barcode not in scanned, so rests [A, B, C] with
		// scanned [B] give [A, C].
		List<String> result = ListUtils.removeAll(position.getRestExciseBarcodes(), scanned);
		completeScenario(!result.isEmpty() ? result : null);
	}

	@Override
	public void onExciseBarcode(String barcode) {
		// A repeat or unknown barcode is not recorded, and closing its alert brings back the same
		// dialog with its count unchanged.
		if (scanned.contains(barcode)) {
			dialogManager.showDialog(DialogsEgais.alertExciseAlreadyScan(position.getFullName(), () -> dialogManager.showDialog(dialog)));
			return;
		} else if (!position.getRestExciseBarcodes().contains(barcode)) {
			dialogManager.showDialog(DialogsEgais.alertExciseAbsentInRests(position.getFullName(), () -> dialogManager.showDialog(dialog)));
			return;
		}

		dialogManager.showDialog(dialog);
		scanned.add(barcode);

		// The count line is built from fixed text rather than the localized message used at
		// opening; for example, 2 scanned of 5 rest barcodes gives "Отсканировано 2 из 5".
		String information = String.format("Отсканировано %d из %d", scanned.size(), position.getRestExciseBarcodes().size());
		dialog.setInformation(information);
	}
}
