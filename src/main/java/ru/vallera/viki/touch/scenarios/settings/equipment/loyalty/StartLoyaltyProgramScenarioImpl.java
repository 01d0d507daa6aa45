/*
 * Builds and shows a card dialog for setting up a loyalty program as either bonus accrual or
 * threshold-based discounts, then hands the chosen settings to the external loyalty module.
 * executeSynced builds the form and pre-fills it from the currently active program, if there is
 * one. Every input and radio change calls validate, which turns the Apply button on or off. Apply
 * runs apply, which may ask for confirmation before saveLoyalty reads the form fields back into a
 * LoyaltyProgramMeta. The methods share the widgets stored in fields, so executeSynced must run
 * before any of the others.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.loyalty;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.settings.equipment.loyalty.StartLoyaltyProgramScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLoyalty;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.domain.welcome.ActiveLoyaltyProgramResponse;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramData;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramMeta;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramThreshold;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramType;

public class StartLoyaltyProgramScenarioImpl implements StartLoyaltyProgramScenario {

	/**
	 * Assigned asynchronously by the callback registered in init; executeSynced dereferences it
	 * straight away, so the bean must be available before the scenario executes.
	 */
	private ExternalLoyaltyModule loyalty;
	@UI
	private DialogManager dialogManager;
	/**
	 * The change handlers in executeSynced keep these two mutually exclusive, and validate and
	 * saveLoyalty branch on which one is selected.
	 */
	private CardRadioButton<?> bonus, discount;
	private CardGroup bonusParams;
	private CardInput inboundBonusRate;
	private CardInput outgoingBonusRate;
	private CardInput maxPaymentPercent;
	/**
	 * Holds one FLOW group per discount row; the inner shape differs between rows built in
	 * executeSynced and rows built by addDiscountParam, and validate and saveLoyalty accept both.
	 */
	private CardGroup discounts;
	private CardToggle receiptRound;
	/**
	 * True when an active program was loaded; apply then asks for confirmation before replacing
	 * it.
	 */
	private boolean changing = false;

	@Override
	public void init() {
		// Only registers a callback; the field stays null until the module bean becomes available.
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
	}

	@Override
	public void executeSynced() {
		// Apply starts disabled and is enabled only by validate, or directly when an existing
		// program pre-fills the form.
		CardDialogEntity dialog = new CardDialogEntity(new CardDialogInfo().setHeader(V.L("Purchase.ExternalLoyalty", loyalty.getPluginReadableName())));
		dialog.setLeftAction(new DialogServerAction(() -> completeScenario(false), V.L("Common.Buttons.Cancel"))).setRightAction(
				new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Apply")).setSkin(UISkins.BUTTON_BLUE), () -> apply(dialog), false).setEnabled(false));
		bonus = new CardRadioButton<>(V.L("Purchase.ExternalLoyalty.Bonus.Program"));
		discount = new CardRadioButton<>(V.L("Purchase.ExternalLoyalty.Discount.Program"));
		inboundBonusRate = new CardInput(V.L("Purchase.ExternalLoyalty.Bonus.Append.Cost"),
				KeyboardFactory.doubleKeyboard()).setSuffix(V.L("Currency.Sign")).required().setOnChangeValue(value -> validate(dialog));
		// Rejects rates above one: "1.5" compares greater than ONE and fails, while "1" or "0.5"
		// passes.
		inboundBonusRate.getValidator().and(s -> BigDecimalConverter.fromString(s).compareTo(BigDecimal.ONE) <= 0, V.L("Purchase.ExternalLoyalty.Bonus.Forbidden"));
		outgoingBonusRate = new CardInput(V.L("Purchase.ExternalLoyalty.Bonus.Writeoff.Cost"),
				KeyboardFactory.doubleKeyboard()).setSuffix(V.L("Currency.Sign")).required().setOnChangeValue(value -> validate(dialog));
		outgoingBonusRate.getValidator().and(s -> BigDecimalConverter.fromString(s).compareTo(BigDecimal.ONE) <= 0, V.L("Purchase.ExternalLoyalty.Bonus.Forbidden"));
		maxPaymentPercent = new CardInput(V.L("Purchase.ExternalLoyalty.Bonus.Payment.MaxPercent"),
				KeyboardFactory.doubleKeyboard(100D)).setSuffix("%").required().setOnChangeValue(value -> validate(dialog));
		bonusParams = new CardGroup().addItems(inboundBonusRate, outgoingBonusRate, maxPaymentPercent).setVisible(false);
		CardGroup discountParams = new CardGroup().setVisible(false);
		// Selecting bonus clears the discount radio and swaps which parameter group is visible;
		// the discount handler below mirrors this.
		bonus.setOnChangeValue(value -> {
			discount.getValueProperty().set(false);
			bonusParams.setVisible(true);
			discountParams.setVisible(false);
			validate(dialog);
		});
		discount.setOnChangeValue(value -> {
			bonus.getValueProperty().set(false);
			bonusParams.setVisible(false);
			discountParams.setVisible(true);
			validate(dialog);
		});
		receiptRound = new CardToggle(V.L("Purchase.ExternalLoyalty.ReceiptRound")).setDescription(V.L("Purchase.ExternalLoyalty.ReceiptRound.Description"));
		ActiveLoyaltyProgramResponse activeLoyalty = loyalty.getActiveLoyalty();
		// Only the first data entry of the active response is used, even when getTotal reports
		// more.
		if (activeLoyalty != null && activeLoyalty.getTotal() > 0) {
			changing = true;
			LoyaltyProgramData data = activeLoyalty.getData().get(0);
			LoyaltyProgramMeta meta = data.getMeta();
			// Rounding is stored as a number, where any positive value means on; saveLoyalty
			// writes back 100 or 0.
			receiptRound.init(meta.getReceiptRound() > 0);
			if (data.getType() == LoyaltyProgramType.Bonuses) {
				inboundBonusRate.init(BigDecimalConverter.toString(meta.getIncomeBonusForRubble()));
				outgoingBonusRate.init(BigDecimalConverter.toString(meta.getOutgoingBonusForRubble()));
				maxPaymentPercent.init(BigDecimalConverter.toString(meta.getMaxOutgoingPercentage()));
				// Both radios become read-only, so the program type cannot be switched while
				// editing. Apply is enabled at once because the fields are already filled.
				discount.setReadOnly(true).getValueProperty().set(false);
				bonus.setReadOnly(true).getValueProperty().set(true);
				bonusParams.setVisible(true);
				discountParams.setVisible(false);
				dialog.getRightAction().setEnabled(true);
			} else if (data.getType() == LoyaltyProgramType.AccumulationBasedThresholds) {
				// discounts must exist before addDiscountParam runs, because that method reads its
				// size to decide whether a delete button is visible. The first loaded threshold
				// therefore gets a hidden one.
				discounts = new CardGroup().addItems();
				for (LoyaltyProgramThreshold threshold : meta.getThresholds()) {
					addDiscountParam(dialog, threshold, false);
				}
				discountParams.addItems(discounts);
				bonus.setReadOnly(true).getValueProperty().set(false);
				discount.setReadOnly(true).getValueProperty().set(true);
				bonusParams.setVisible(false);
				discountParams.setVisible(true);
				dialog.getRightAction().setEnabled(true);
			}
		} else {
			changing = false;
			// A new program starts with exactly one row, whose inner group holds the two inputs
			// directly, with no delete button.
			discountParams.addItems(discounts = new CardGroup().addItems(IntStream.range(0, 1).mapToObj(i -> new CardGroup(CardGroup.Type.FLOW).setItems(new CardGroup(CardGroup.Type.FLOW).setItems(
					new CardInput(V.L("Purchase.ExternalLoyalty.Discount.Condition"), KeyboardFactory.longKeyboard(999999L)).setSuffix(V.L("Currency.Sign")).required()
							.setOnChangeValue(value -> validate(dialog)),
					new CardInput(V.L("Purchase.ExternalLoyalty.Discount"), KeyboardFactory.longKeyboard(100L)).setSuffix("%").required()
							.setOnChangeValue(value -> validate(dialog))))).collect(Collectors.toList())));
		}
		// Appends an empty row with a visible delete button and redraws the dialog.
		discountParams.addItems(new CardButton(new DialogServerAction(() -> addDiscountParam(dialog, null, true), "Добавить условие")));
		dialogManager.showDialog(dialog.addItems(
				new CardGroup(V.L("Purchase.ExternalLoyalty.Program.Type")).addItems(
						bonus,
						discount
				),
				bonusParams,
				discountParams,
				receiptRound
		));
	}

	/**
	 * Builds one threshold row, pre-filled from threshold when it is given and left empty
	 * otherwise. The inner group holds the condition input plus a group of the discount input and
	 * a delete button.
	 */
	private void addDiscountParam(CardDialogEntity dialog, LoyaltyProgramThreshold threshold, boolean showDialog) {
		CardButton btnDelete;
		// The first condition row cannot be deleted
		CardGroup discountParam = new CardGroup(CardGroup.Type.FLOW).setItems(new CardGroup(CardGroup.Type.FLOW).setItems(
				new CardInput(V.L("Purchase.ExternalLoyalty.Discount.Condition"),
						KeyboardFactory.longKeyboard(999999L)).setSuffix(V.L("Currency.Sign")).init(Optional.ofNullable(threshold).map(t -> String.valueOf(t.getValue())).orElse(null))
						.required().setOnChangeValue(value -> validate(dialog)),
				new CardGroup(CardGroup.Type.FLOW).setItems(new CardInput(V.L("Purchase.ExternalLoyalty.Discount"),
						KeyboardFactory.longKeyboard(100L)).setSuffix("%").init(Optional.ofNullable(threshold).map(t -> String.valueOf(t.getDiscount())).orElse(null)).required()
						.setOnChangeValue(value -> validate(dialog)),
						btnDelete = new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_CARD_CLEAR)))
								.setVisible(!discounts.getItems().isEmpty())
				)));
		// Removes the row by identity. It then rebuilds the focus list from the dialog items, so
		// the removed inputs no longer take focus, and revalidates and redraws.
		btnDelete.setOnAction(() -> {
			if (discounts.getItems().removeIf(e -> e == discountParam)) {
				dialog.getFocusedContainer().clearFocusedList();
				dialog.getFocusedContainer().registerFocusedItems(dialog.getItems());
				validate(dialog);
				dialogManager.showDialog(dialog.clearTask());
			}
		});
		discounts.addItems(discountParam);
		// Re-registering after the add puts the new row's inputs into the dialog's focus order.
		dialog.getFocusedContainer().clearFocusedList();
		dialog.getFocusedContainer().registerFocusedItems(dialog.getItems());
		// During the initial build showDialog is false, because executeSynced shows the whole
		// dialog itself at the end.
		if (showDialog) {
			validate(dialog);
			dialogManager.showDialog(dialog.clearTask());
		}
	}

	private void validate(CardDialogEntity dialog) {
		if (bonus.getResult()) {
			// The cast holds because bonusParams contains only the three bonus inputs; each one
			// must be non-empty for Apply to be enabled.
			dialog.getRightAction().setEnabled(bonusParams.getItems().stream().map(e -> (CardInput) e).noneMatch(e -> e.getResult().isEmpty()));
		} else if (discount.getResult()) {
			// Collect every condition and discount input of all rows, unwrapping nested groups
			dialog.getRightAction().setEnabled(
					discounts.getItems().stream().map(e -> (CardGroup) e).flatMap(e -> e.getItems().stream()).filter(e -> e instanceof CardGroup).map(e -> (CardGroup) e)
							.flatMap(e -> e.getItems().stream()).map(e -> e instanceof CardInput ? (CardInput) e : (CardInput) ((CardGroup) e).getItems().get(0))
							.noneMatch(e -> e.getResult().isEmpty()));
		} else {
			// With neither type chosen, Apply stays disabled.
			dialog.getRightAction().setEnabled(false);
		}
	}

	private void apply(CardDialogEntity dialog) {
		try {
			// If CardValidator rejects the dialog, apply returns without saving or showing
			// anything new.
			if (!CardValidator.valid(dialog)) {
				return;
			}
			// An exception thrown here is caught below and shown as an error dialog.
			if (bonus.getResult() == null) {
				throw new Exception(V.L("Purchase.ExternalLoyalty.Program.Type.Unassigned"));
			}
			if (changing) {
				// Cancelling the confirmation finishes the scenario with a void result; confirming
				// runs saveLoyalty.
				dialogManager.showDialog(DialogsLoyalty.confirmChangeLoyaltyProgram(loyalty.getPluginImage(), loyalty.getPluginReadableName(),
						bonus.getResult() ? V.L("Purchase.ExternalLoyalty.ChangeProgram.Bonus.Hint") : V.L("Purchase.ExternalLoyalty.ChangeProgram.Discount.Hint"),
						this::completeScenarioVoidResult, this::saveLoyalty));
			} else {
				saveLoyalty();
			}
		} catch (Exception e) {
			// Acknowledging the error re-shows this same dialog, so the values already entered are
			// kept.
			dialogManager.showDialog(DialogsLoyalty.getErrorGotIt(loyalty.getPluginImage(), V.L("Purchase.ExternalLoyalty",
					loyalty.getPluginReadableName()), e.getMessage(), () -> dialogManager.showDialog(dialog)));
		}
	}

	private void saveLoyalty() {
		// A fresh meta is built; only the fields of the selected program type are filled in.
		LoyaltyProgramMeta meta = new LoyaltyProgramMeta().setReceiptRound(receiptRound.getResult() ? 100 : 0);
		if (bonus.getResult()) {
			meta.setIncomeBonusForRubble(BigDecimalConverter.fromString(inboundBonusRate.getResult()))
					.setOutgoingBonusForRubble(BigDecimalConverter.fromString(outgoingBonusRate.getResult()))
					.setMaxOutgoingPercentage(BigDecimalConverter.fromString(maxPaymentPercent.getResult()));
		} else if (discount.getResult()) {
			// The thresholds list comes from the new meta, so clearing it only guarantees that the
			// list holds just the rows below.
			meta.getThresholds().clear();
			// Each row's first item is its inner group: item 0 is the condition input, and item 1
			// is either the discount input or a group that starts with it. For example, a row with
			// "5000" and "10" becomes a threshold with value 5000 and discount 10.
			meta.getThresholds().addAll(discounts.getItems().stream().map(e -> (CardGroup) e).map(e -> (CardGroup) e.getItems().get(0)).map(e -> {
				long value = Long.parseLong(((CardInput) e.getItems().get(0)).getResult());
				CardItem<?> item = e.getItems().get(1);
				if (item instanceof CardGroup) {
					item = ((CardGroup) item).getItems().get(0);
				}
				long discount = Long.parseLong(((CardInput) item).getResult());
				return new LoyaltyProgramThreshold().setValue(value).setDiscount(discount);
			}).collect(Collectors.toList()));
		}
		// Passes the id of the first data entry of the active program, or null when there is no
		// active program or it has no data.
		loyalty.startLoyaltyProgram(meta, Optional.ofNullable(loyalty.getActiveLoyalty())
				.flatMap(l -> l.getData().stream().findFirst()).map(LoyaltyProgramData::getId).orElse(null));
		// Finishes with a true result once startLoyaltyProgram has returned.
		completeScenario(true);
	}
}
