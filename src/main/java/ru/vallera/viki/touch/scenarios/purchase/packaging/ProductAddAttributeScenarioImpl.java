/*
 * Asks for one product attribute value, typed or scanned, and adds it to the set from the
 * operation parameters. executeSynced stores that set and the value type, then shows an input
 * dialog validated by validateBarcode. Typed input goes to complete, and cancelling completes the
 * scenario without a value. While the dialog is open, scans arrive through the two listener
 * methods. For types other than ALCOCODE, a scan of a known product is refused and an unhandled
 * scan is checked against the type. Accepted values end the scenario, while each refusal shows a
 * dialog whose button reopens the input.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.events.ProductBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.packaging.OperationParam;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductAddAttributeScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.utils.barcodes.BarcodeUtils;

@SuppressWarnings("unused")
public class ProductAddAttributeScenarioImpl implements ProductAddAttributeScenario,
														UnhandledBarcodeEventListener,
														ProductBarcodeEventListener
{
	@UI
	private DialogManager dialogManager;

	private Set<String> values;
	private OperationParam.Type type;
	private InputDialogEntity dialog;

	@Override
	public void executeSynced(OperationParam params) {
		values = params.getValues();
		type = params.getType();
		// The dialog gets the type's maximum length, complete for confirmed input, validateBarcode
		// as the validator, an empty initial text, and a cancel callback that completes the
		// scenario with no value.
		dialog = DialogsCommons.inputProductValue(params.getCaption(), type.getMaxLength(), this::complete, this::validateBarcode, "", this::completeScenarioVoidResult);
		showDialog();
	}

	private void showDialog() {
		dialogManager.showInputDialog(dialog, type.getKeyboardTask());
	}

	/**
	 * ALCOCODE needs exactly maxLength characters, with null counted as length 0. For other types
	 * blank text fails, and a type without a maximum length accepts any non-blank text. The
	 * remaining types must pass BarcodeUtils.isProductBarcode.
	 */
	private boolean validateBarcode(String textFieldTest) {
		if (type == OperationParam.Type.ALCOCODE) {
			return StringUtils.length(textFieldTest) == type.getMaxLength();
		}
		if (StringUtils.isBlank(textFieldTest)) {
			return false;
		}
		if (type.getMaxLength() == null) {
			return true;
		}
		return BarcodeUtils.isProductBarcode(textFieldTest);
	}

	/**
	 * Adds to the set taken from params; under the Set contract an equal value already present is
	 * not added twice.
	 */
	private void complete(String value) {
		values.add(value);
		completeScenarioVoidResult();
	}

	@Override
	public void completeScenario(Void result) {
		ScenarioExecutionManager.complete(this, result);
	}

	@Override
	public void onProductFoundByBarcode(ProductEntity product) {
		// For ALCOCODE the event is ignored and the input dialog stays open.
		if (type != OperationParam.Type.ALCOCODE) {
			dialogManager.showDialog(
				DialogsPurchase.alertOnProductCreation(
					V.L("Purchase.EditPosition.Barcodes.Error", product.getName()),
					this::showDialog
				)
			);
		}
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		// ALCOCODE values are accepted only through the keyboard dialog; scans are ignored.
		if (type == OperationParam.Type.ALCOCODE) {
			return;
		}
		// A valid excise code is refused for ARTICLE; for the other types its parsed barcode, not
		// the raw scan, is stored.
		ParsedExciseBarcode parsedExciseBarcode = ParsedExciseBarcode.of(barcode);
		if (parsedExciseBarcode.isValid()) {
			if (type == OperationParam.Type.ARTICLE) {
				dialogManager.showDialog(
					DialogsCommons.warnConfirmation(
						DialogImage.BARCODE_ALERT,
						V.L("Common.Buttons.GotIt"),
						V.L("Dialogs.Attention"),
						V.L("Purchase.EditPosition.WrongArticle"),
						this::showDialog,
						null
					)
				);
				return;
			}
			complete(parsedExciseBarcode.getBarcode());
			return;
		}
		else if (type == OperationParam.Type.BARCODE && !BarcodeUtils.isProductBarcode(barcode)) {
			dialogManager.showDialog(
				DialogsCommons.warnConfirmation(
					DialogImage.BARCODE_ALERT,
					V.L("Common.Buttons.GotIt"),
					V.L("Dialogs.Attention"),
					V.L("Purchase.EditPosition.WrongBarcode"),
					this::showDialog,
					null
				)
			);
			return;
		}
		complete(barcode);
	}
}
