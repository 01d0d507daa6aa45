/*
 * Shows a text input dialog and completes with the entered text, while also accepting barcodes
 * from four scanner events. Each run stores the parameter and a fresh accumulator in fields that
 * the barcode listeners read. The listeners pass the raw barcode and that accumulator to the
 * parameter's handler, so the handler can fill the input. Until the first run the parameter is
 * null and barcodes are ignored; nothing here clears it afterwards.
 */
package ru.vallera.viki.touch.scenarios.common.input;

import java.util.Optional;

import ru.vallera.viki.core.events.LotteryBarcodeListener;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.input.InputStringParam;
import ru.vallera.viki.core.scenarios.common.input.InputStringScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryBarcode;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.ParsedExciseBarcode;

public class InputStringScenarioImpl
		implements InputStringScenario, LotteryBarcodeListener, UnhandledBarcodeEventListener, ValidBarcodeEventListener, MarkedBarcodeEventListener {

	@UI
	DialogManager dialogManager;
	private InputStringParam parameter;
	private KeyboardAccumulator accumulator;

	/**
	 * No setup is needed; all state is set on each run.
	 */
	@Override
	public void init() {

	}

	@Override
	public void executeSynced(final InputStringParam parameter) {
		this.parameter = parameter;

		// Replaced on every run, so the listeners always feed the latest dialog's accumulator.
		accumulator = new KeyboardAccumulator(
				e -> {
				},
				this::onInputComplete
		);
		InputDialogEntity entity = DialogsSettings.getBaseSettingsDialog(
				parameter.getPlaceHolder(),
				parameter.getPrefix(),
				parameter.getInitText(),
				accumulator,
				parameter.getValidator(),
				this::completeScenarioVoidResult
		);
		// close whatever dialog is still open before showing the input dialog
		dialogManager.closeDialog();
		// The keyboard type comes from the parameter, unlike the fixed integer keyboards of the
		// number and range inputs.
		dialogManager.showInputDialog(entity, parameter.getKeyboardTask());
	}

	@Override
	public void onLotteryBarcode(final LotteryBarcode lotteryBarcode) {
		Optional.ofNullable(parameter)
				.ifPresent(it -> it.getBarcodeHandler().accept(accumulator, lotteryBarcode.getBarcode()));
	}

	@Override
	public void onUnhandledBarcode(final String barcode) {
		Optional.ofNullable(parameter)
				.ifPresent(it -> it.getBarcodeHandler().accept(accumulator, barcode));
	}

	@Override
	public void eventValidBarcode(final String barcode) {
		Optional.ofNullable(parameter)
				.ifPresent(it -> it.getBarcodeHandler().accept(accumulator, barcode));
	}

	@Override
	public void onMarkedBarcode(final ParsedExciseBarcode barcode) {
		// Marked barcodes pass their original raw text, the same form the other listeners forward.
		Optional.ofNullable(parameter)
				.ifPresent(it -> it.getBarcodeHandler().accept(accumulator, barcode.getOriginalBarcode()));
	}


	/**
	 * The text goes out as given; checking is left to the validator the parameter supplied to the
	 * dialog.
	 */
	private void onInputComplete(final String stringValue) {
		completeScenario(stringValue);
	}
}
