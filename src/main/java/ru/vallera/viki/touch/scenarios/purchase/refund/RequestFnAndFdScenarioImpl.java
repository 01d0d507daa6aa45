/*
 * Asks the cashier, during a refund, for the fiscal drive (FN) number and fiscal document (FD)
 * number of the original sale, unless the loyalty module reports that they are not needed.
 * executeSynced builds and shows a dialog whose FN field is pre-filled from the fiscal printer.
 * Save validates the fields and completes with an FnAndFdResult, and Skip completes with a void
 * result. A scanned document-number barcode fills both fields and tries the same completion. The
 * inputs and dialog are created in executeSynced, so complete and onDocumentNumberBarcode need it
 * to have run first.
 */
package ru.vallera.viki.touch.scenarios.purchase.refund;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.FnAndFdResult;
import ru.vallera.viki.core.scenarios.purchase.refund.RequestFnAndFdScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;

public class RequestFnAndFdScenarioImpl implements RequestFnAndFdScenario {

	@UI
	private DialogManager dialogManager;

	private CardInput fnNumber;
	private CardInput fdNumber;
	private CardDialogEntity dialog;
	private FiscalPrinter fp;
	private ExternalLoyaltyModule loyalty;

	@Override
	public void init() {
		// Both fields are set by callbacks when the beans become available, so either may still be
		// null when executeSynced runs; only loyalty is checked for null below.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, obj -> loyalty = obj);
	}

	@Override
	public void executeSynced() {
		// With no loyalty module delivered yet the dialog is still shown; it is skipped only when
		// a present module says the sale FD is not needed.
		if (loyalty != null && !loyalty.isNeedSaleFDForReturn()) {
			completeScenarioVoidResult();
			return;
		}

		CardRichText hint = new CardRichText(V.L("Purchase.Refund.RequestFnAndFd.Hint"));

		// The keyboard allows 16 digits and the validator below demands exactly 16;
		// StringUtils.length gives 0 for null, so an empty value fails too.
		fnNumber = new CardInput(V.L("Purchase.Refund.RequestFnAndFd.FnNumber"), KeyboardFactory.integerKeyboard(16))
				.init(fp.getInfo().getFnNumber())
				.required();
		fnNumber.getValidator().and(
				number -> StringUtils.length(number) == 16,
				V.L("Purchase.Refund.RequestFnAndFd.FdNumber.Forbidden")
		);

		// Unlike the FN field, this one has only the required check and no length rule.
		fdNumber = new CardInput(V.L("Purchase.Refund.RequestFnAndFd.FdNumber"), KeyboardFactory.integerKeyboard(6))
				.required();

		dialog = new CardDialogEntity(new CardDialogInfo()
				.setHeader(V.L("Purchase.Refund.RequestFnAndFd.Header"))
				.setAdditionalStyle("-request_fn_and_fd"))
				.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Skip")))
				.setRightAction(new DialogServerAction(
						new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
						this::complete, false))
				.setItems(hint, fnNumber, fdNumber);
		dialogManager.showDialog(dialog);

		// Focus goes to the FD field because the FN field usually arrives pre-filled.
		dialog.getFocusedContainer().focus(fdNumber);

	}

	private void complete() {
		// If any input fails validation the method returns without completing, so the dialog stays
		// open for correction.
		if (CardValidator.valid(dialog)) {
			// FnAndFdResult takes the FD number first and the FN number second.
			completeScenario(new FnAndFdResult(fdNumber.getResult(), fnNumber.getResult()));
		}
	}

	@Override
	public void onDocumentNumberBarcode(ModeScenario modeScenario, DocumentNumber documentNumber) {
		// A scanned FN that is not 16 digits fails validation in complete, leaving the dialog open
		// with the scanned values shown.
		fnNumber.setInputValue(documentNumber.getFnNumber());
		fdNumber.setInputValue(documentNumber.getFDNumber().toString());
		complete();
	}
}
