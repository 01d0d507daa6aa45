/*
 * Lets the operator add, change or remove an additional requisite, a name and value pair, on a
 * purchase. executeSynced stores the purchase in a field and either opens the editor at once or,
 * when a requisite already exists, first offers change or delete. Both paths write the pair into
 * the purchase's extended data and push a display text to purchaseManager, so the stored pair and
 * the shown hint change together. Cancel, close and delete finish with completeScenarioVoidResult,
 * and only a valid save finishes with completeScenario().
 */
package ru.vallera.viki.touch.scenarios.purchase.additional_requisite;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.viki.core.scenarios.purchase.additional_requisite.AdditionalRequisiteScenario;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

public class AdditionalRequisiteScenarioImpl implements AdditionalRequisiteScenario {

	/**
	 * Set by executeSynced before any dialog opens; delete, upsert and onSave all read it, so they
	 * can only run after a non-null purchase was given.
	 */
	private PurchaseEntity purchase;
	/**
	 * Kept from upsert so onSave validates the items of the same card; requisiteName and
	 * requisiteValue are the two inputs placed in it.
	 */
	private CardDialogEntity dialog;
	private CardInput requisiteName;
	private CardInput requisiteValue;

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;

	@Override
	public void executeSynced(PurchaseEntity purchase) {
		// A null purchase ends the scenario at once with no result, before the field is set.
		if (purchase == null) {
			completeScenarioVoidResult();
			return;
		}
		this.purchase = purchase;
		// With no requisite yet there is nothing to change or delete, so the editor opens
		// directly.
		if (!this.purchase.hasAdditionalRequisite()) {
			upsert();
			return;
		}
		// The list title shows the current name and value through the same hint key that onSave
		// uses for the display text.
		dialogManager.showDialog(ListBoxBuilder.of(V.L("Purchase.AddRequisite.Hint",
				purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME),
				purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)))
				.close(this::completeScenarioVoidResult)
				.actions(Arrays.asList(
						new DialogServerAction(this::upsert, V.L("Purchase.ChangeAdditionalRequisite")),
						new DialogServerAction(this::delete, V.L("Purchase.DeleteAdditionalRequisite")))).build());
	}

	private void delete() {
		dialogManager.showDialog(DialogsPurchase.warnConfirmation(DialogImage.BAD,
				V.L("Common.Buttons.Delete"),
				V.L("Purchase.AddRequisite.Remove",
						purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME),
						purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)),
				null, () -> {
					// Both extended-data keys are set to null and the display text to an empty
					// string, undoing what onSave wrote; declining the confirmation completes
					// without changing anything.
					purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME,
							null);
					purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE,
							null);
					purchaseManager.setAdditionalRequisite("");
					completeScenarioVoidResult();
				}, this::completeScenarioVoidResult));
	}

	private void upsert() {
		// The assignments to dialog, requisiteName and requisiteValue happen while the arguments
		// are built, so the fields are set before showDialog and focusFirst run and before onSave
		// can read them; both inputs start from the purchase's current values.
		dialogManager.showDialog(dialog = new CardDialogEntity(
				new CardDialogInfo().setHeader(V.L("Purchase.AddRequisite.Header"))
				)
				.setLeftAction(new DialogServerAction(
						new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_WHITE),
						(Runnable) this::onClose))
				.setRightAction(new DialogServerAction(
						new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
						this::onSave, false))
				.addItems(
						requisiteName = new CardInput(V.L("Purchase.AddRequisite.Key"),
								KeyboardFactory
										.stringKeyboard(KeyboardLayout.RU))
												.required(V.L("Purchase.AddRequisite.Key.Required"))
												.init(purchase
														.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME))
								,
						requisiteValue = new CardInput(V.L("Purchase.AddRequisite.Value"),
								KeyboardFactory
										.stringKeyboard(KeyboardLayout.RU))
												.required(V.L("Purchase.AddRequisite.Value.Required"))
												.init(purchase
														.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE))

				)
		);
		dialog.focusFirst();
	}
	
	private void onSave() {
		// If CardValidator rejects the items, the method returns without storing anything and
		// without completing the scenario.
		if (!CardValidator.valid(dialog.getItems())) {
			return;
		}
		// trimToNull strips surrounding blanks and turns blank input into null, e.g. "  INN 12 "
		// becomes "INN 12" and "   " becomes null.
		String nameResult = StringUtils.trimToNull(requisiteName.getResult());
		String valueResult = StringUtils.trimToNull(requisiteValue.getResult());
		purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME, nameResult);
		purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE, valueResult);
		// The display text is built from the trimmed values, so it matches what was stored.
		purchaseManager.setAdditionalRequisite(
				V.L("Purchase.AddRequisite.Hint", nameResult, valueResult));
		completeScenario();
	}

	private void onClose() {
		completeScenarioVoidResult();
	}
}
