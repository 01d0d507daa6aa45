/*
 * Decides how an identified loyalty customer's external program is applied to the current
 * purchase. It first clears the previous gift and loyalty extension data. It then finishes at once
 * when there is nothing to choose; otherwise it shows a card dialog offering bonuses (spend or
 * accrue), a discount or a gift. Apply writes the chosen apply type and sums into the purchase
 * extension data, adjusts the customer's loyal data, and completes with the same customer meta.
 * The dialog and its controls live in fields because the cancel, apply, change and gift callbacks
 * all reach them after executeSynced has returned.
 */
package ru.vallera.viki.touch.scenarios.purchase.loyalty;

import static java.lang.String.format;
import static java.math.RoundingMode.DOWN;
import static java.math.RoundingMode.HALF_UP;
import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_APPLY_TYPE;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_BONUS_APPEND_SUM;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_BONUS_BALANCE;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_BONUS_SPEND_SUM;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_PERCENT;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_REMINDER;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_DISCOUNT_PERCENT;
import static ru.vallera.pos.check.PurchaseExtDataKey.EXTERNAL_LOYALTY_PURCHASE_ID;
import static ru.vallera.utils.BigDecimalConverter.HUNDRED;
import static ru.vallera.utils.PhoneUtils.formatPhone;
import static ru.vallera.viki.touch.scenarios.purchase.products.ProductToPositionEntity.mapExternalLoyaltyGift;
import static ru.cynelin.loyalty.domain.DiscountType.ADD_POINTS;
import static ru.cynelin.loyalty.domain.DiscountType.DISCOUNT;
import static ru.cynelin.loyalty.domain.DiscountType.GOT_GIFT;
import static ru.cynelin.loyalty.domain.DiscountType.SPEND_POINTS;

import java.math.BigDecimal;
import java.util.Optional;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltySelectGiftScenario;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltySelectTypeScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLoyalty;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.purchase.GiftDeleter;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.server.CustomerLoyalData;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.server.ResultType;

public class LoyaltySelectTypeScenarioImpl implements LoyaltySelectTypeScenario, GiftDeleter {

    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;
    @Use
    private LoyaltySelectGiftScenario selectGiftScenario;
    @Use
    private CalculateDiscountsScenario calculateDiscounts;

    /**
     * Kept so that cancel, apply and addGift all complete the scenario with the object passed to
     * executeSynced; overwritten on every run.
     */
    private CustomerMeta customerMeta;

    /**
     * Built anew on each run with items; re-shown when gift selection is abandoned or adding a
     * gift fails, and used by changeValue to drop focus.
     */
    private CardInputDialogEntity dialog;
    private CardRadioButton<?> spend;
    private CardRadioButton<?> append;
    private CardRadioButton<?> gifts;
    private CardRadioButton<?> discount;
    private CardRadioButton<?> bonuses;

    /**
     * Number of bonuses to write off; hidden unless the spend option is selected.
     */
    private CardInput bonusesValue;
    private ExternalLoyaltyModule loyalty;
    private TechProcessInterface techProcess;
    private CheckService checkService;

    /**
     * Each service is assigned inside a callback when the bundle manager supplies the bean; the
     * fields are null until that happens, and executeSynced uses them without a null check.
     */
    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, service -> checkService = service);
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
    }

    /**
     * These accessors expose the services used here through the implemented interfaces.
     */
    @Override
    public TechProcessInterface getTechProcess() {
        return techProcess;
    }

    @Override
    public CheckService getCheckService() {
        return checkService;
    }

    @Override
    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    @Override
    public void executeSynced(CustomerMeta customerMeta) {
        // Missing customer or loyal data, or no open check, ends with a void result and touches no
        // purchase data.
        if (customerMeta == null) {
            completeScenarioVoidResult();
            return;
        }

        this.customerMeta = customerMeta;

        CustomerLoyalData loyaltyData = this.customerMeta.getLoyalData();

        if (loyaltyData == null) {
            completeScenarioVoidResult();
            return;
        }

        PurchaseEntity purchase = checkService.getCheck();
        if (purchase == null) {
            completeScenarioVoidResult();
            return;
        }

        // A refund by check that already carries an external loyalty purchase id keeps its
        // recorded loyalty data; no gift is removed and no dialog is shown.
        if (purchase.isRefundByCheck() && purchase.hasExtData(EXTERNAL_LOYALTY_PURCHASE_ID)) {
            completeScenario(this.customerMeta);
            return;
        }

        // Earlier choices are reset before deciding again: the gift added by a previous run is
        // handled by deleteGift, and the six apply-related keys are set to null.
        deleteGift(purchase);

        purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, null);
        purchase.addExtData(EXTERNAL_LOYALTY_BONUS_SPEND_SUM, null);
        purchase.addExtData(EXTERNAL_LOYALTY_BONUS_APPEND_SUM, null);
        purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_PERCENT, null);
        purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_PERCENT, null);
        purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_REMINDER, null);

        BigDecimal bonusBalance = loyaltyData.getBonusBalance();
        BigDecimal availableGifts = loyaltyData.getAvailableGifts();
        BigDecimal bonusRate = loyaltyData.getBonusRate();
        BigDecimal maxPercent = loyaltyData.getMaxBonusPaymentPercent();
        // The server's maximum is preferred; only when it is null is the cap computed lazily from
        // check sum times percent, over 100 (half up), over the bonus rate (rounded down), capped
        // by balance. Example: check 1000, percent 30, rate 2 gives 300 / 2 = 150; with balance
        // 120 the result is 120.
        BigDecimal availableBonusValue = Optional.ofNullable(loyaltyData.getMaxBonusAvailable())
                .orElseGet(() -> {
                    BigDecimal available = purchase.getCheckSumStartBigDecimal().multiply(maxPercent)
                            .divide(HUNDRED, HALF_UP).divide(bonusRate, DOWN);
                    return available.compareTo(bonusBalance) > 0 ? bonusBalance : available;
                });

        // With neither a bonus nor a gift program there is no dialog. Inside this branch the
        // second clause of the inner test always holds, so discount data is recorded even when the
        // discount is zero.
        if (!loyaltyData.isHasBonusProgram() && !loyaltyData.isHasGiftProgram()) {
            if (loyaltyData.getDiscount() > 0 || !loyaltyData.isHasBonusProgram()) {
                purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, DISCOUNT.name());
                purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_PERCENT, BigDecimalConverter
                        .toString(loyaltyData.getDiscount(), 2, 0, 2));
                purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_PERCENT, BigDecimalConverter
                        .toString(loyaltyData.getNextStepDiscount(), 0, 2, false));
                purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_REMINDER, BigDecimalConverter
                        .toString(loyaltyData.getNextStepReminder(), 2));
            }
            completeScenario(this.customerMeta);
            return;
        } else if (availableBonusValue.compareTo(BigDecimal.ZERO) <= 0 && availableGifts.compareTo(BigDecimal.ZERO) <= 0 &&
                loyaltyData.getDiscount() <= 0) {
            purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, loyaltyData.isHasBonusProgram() ? ADD_POINTS.name() : DISCOUNT.name());
            purchase.addExtData(EXTERNAL_LOYALTY_BONUS_BALANCE, BigDecimalConverter.toString(loyaltyData.getBonusBalance(), 2));
            purchase.addExtData(EXTERNAL_LOYALTY_BONUS_APPEND_SUM, BigDecimalConverter.toString(loyaltyData.getBonusToSave(), 2));
            completeScenario(this.customerMeta);
            return;
        }

        // Default recorded before the dialog opens, so Cancel completes with accrual as the apply
        // type.
        purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, ADD_POINTS.name());

        DialogServerAction applyAction;
        // Cancel completes with the customer meta unchanged; Apply starts disabled and is enabled
        // only by the option handlers below.
        dialog = new CardInputDialogEntity(new CardInputDialogInfo()
            .setHeader(V.L("Purchase.ExternalLoyalty", loyalty.getPluginReadableName()))
            .setAdditionalStyle("-loyalty-params"))
            .setLeftAction(new DialogServerAction(() -> completeScenario(this.customerMeta), V.L("Common.Buttons.Cancel")))
            .setRightAction(applyAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Apply")), () ->
                apply(purchase, loyaltyData), false)
                .setEnabled(false));

        // Write-off is read-only when the balance is zero or less; its hint shows the cap computed
        // above.
        spend = (CardRadioButton)new CardRadioButton(V.L("Purchase.ExternalLoyalty.Bonus.Writeoff"))
            .setReadOnly(loyaltyData.getBonusBalance().compareTo(BigDecimal.ZERO) <= 0)
            .setDescription(CSStringUtils.declension(V.L("Purchase.ExternalLoyalty.Bonus.Max"), availableBonusValue,
                loyaltyData.getBonusOne(), loyaltyData.getBonusTwo(), loyaltyData.getBonusMany()));

        append = new CardRadioButton(V.L("Purchase.ExternalLoyalty.Bonus.Append"));
        // The accrual hint is added only when the server reports a sum to save.
        if (loyaltyData.getBonusToSave() != null) {
            append.setDescription(CSStringUtils.declension(V.L("Purchase.ExternalLoyalty.Bonus.Append.Hint"), loyaltyData.getBonusToSave(),
                loyaltyData.getBonusOne(), loyaltyData.getBonusTwo(), loyaltyData.getBonusMany()));
        }

        // Prefilled with the cap. The validators run in order: value must be above zero, not above
        // the cap, and not above the balance. Example: balance 120, cap 100, input 110 fails the
        // second check.
        bonusesValue = new CardInput(V.L("Purchase.ExternalLoyalty.Bonus.Writeoff.Hint",
            loyaltyData.getBonusMany(),
            getRateDescription(loyaltyData)), KeyboardFactory.doubleKeyboard())
            .required(V.L("Purchase.ExternalLoyalty.Bonus.Writeoff.Input", loyaltyData.getBonusMany()))
            .setVisible(false);
        bonusesValue.getValidator()
            .and(this::validateMinBonusSum, CSStringUtils.declension(V.L("Purchase.ExternalLoyalty.Bonus.Min"), availableBonusValue,
                loyaltyData.getBonusOne(), loyaltyData.getBonusTwo(), loyaltyData.getBonusMany()))
            .and(value -> validateMaxBonusSum(value, availableBonusValue), CSStringUtils.declension(V.L("Purchase.ExternalLoyalty.Bonus.Max"),
                availableBonusValue, loyaltyData.getBonusOne(), loyaltyData.getBonusTwo(), loyaltyData.getBonusMany()))
            .and(value -> validateMaxBalance(value, bonusBalance), CSStringUtils.declension(V.L("Purchase.ExternalLoyalty.Bonus.Max"),
                bonusBalance, loyaltyData.getBonusOne(), loyaltyData.getBonusTwo(), loyaltyData.getBonusMany()));
        bonusesValue.setInputValue(BigDecimalConverter.toString(availableBonusValue));

        // Spend and append act as one radio pair: picking either clears the other. Only spend
        // shows the input and focuses it, and both enable Apply.
        spend.setOnChangeValue(selected -> {
            append.getValueProperty().set(false);
            bonusesValue.setVisible(true);
            dialog.focusItem(bonusesValue);
            applyAction.setEnabled(true);
        });

        append.setOnChangeValue(selected -> {
            spend.getValueProperty().set(false);
            bonusesValue.setVisible(false);
            dialog.blurCurrentItem();
            applyAction.setEnabled(true);
        });

        // The spend/append group stays hidden until the bonuses option is chosen.
        CardGroup bonusesType = new CardGroup().addItems(spend, bonusesValue, append)
            .setAdditionalStyle("-filters")
            .setVisible(false);

        gifts = (CardRadioButton)new CardRadioButton(V.L("Purchase.ExternalLoyalty.Gift"))
            .setReadOnly(availableGifts.compareTo(BigDecimal.ZERO) <= 0)
            .setDescription(availableGifts.compareTo(BigDecimal.ZERO) > 0
                ? CSStringUtils.declension(V.L("Purchase.ExternalLoyalty.Gift.Available"), availableGifts,
                loyaltyData.getGiftOne(), loyaltyData.getGiftsTwo(), loyaltyData.getGiftsMany())
                : V.L("Purchase.ExternalLoyalty.Gift.Absent"));

        // The discount appears to be kept in hundredths, shown divided by 100 (1500 displays as
        // 15), and the option is hidden when there is none.
        discount = (CardRadioButton)new CardRadioButton(V.L("Purchase.ExternalLoyalty.Discount"))
            .setReadOnly(loyaltyData.getDiscount() <= 0)
            .setVisible(loyaltyData.getDiscount() > 0)
            .setDescription(loyaltyData.getDiscount() > 0
                ? V.L("Purchase.ExternalLoyalty.Discount.Available", loyaltyData.getDiscount() / 100)
                : V.L("Purchase.ExternalLoyalty.Discount.Absent"));

        // Labelled with the program's own bonus name; the hint combines balance and rate, or shows
        // the absent text at zero balance.
        bonuses = (CardRadioButton)new CardRadioButton(loyaltyData.getBonusName())
            .setDescription(loyaltyData.getBonusBalance().compareTo(BigDecimal.ZERO) > 0
                ? format(V.L("Purchase.ExternalLoyalty.Discount.Available.Hint"),
                CSStringUtils.declension("%s", bonusBalance, loyaltyData.getBonusOne(), loyaltyData.getBonusTwo(),
                    loyaltyData.getBonusMany()), getRateDescription(loyaltyData))
                : V.L("Purchase.ExternalLoyalty.Gift.Absent"));

        // The three top-level options exclude one another through changeValue; choosing gifts or
        // discount hides the bonus group and enables Apply immediately.
        gifts.setOnChangeValue(selected -> changeValue(applyAction, () -> bonusesType.setVisible(false), discount, bonuses));
        gifts.setVisible(loyaltyData.isHasGiftProgram());
        discount.setOnChangeValue(selected -> changeValue(applyAction, () -> bonusesType.setVisible(false), gifts, bonuses));
        // Apply is enabled directly only when spend is read-only, in which case append is
        // preselected. Otherwise Apply follows whether spend or append was already chosen,
        // evaluated before changeValue clears spend.
        bonuses.setOnChangeValue(selected -> changeValue(spend.isReadOnly() ? applyAction : null, () -> {
            applyAction.setEnabled(spend.getResult() || append.getResult());
            bonusesValue.setVisible(false);
            bonusesType.setVisible(true);
            if (spend.isReadOnly()) {
                append.getValueProperty().set(true);
            }
        }, discount, gifts, spend));

        // Shows the customer's name, or the formatted phone when the name is blank.
        CardRunnable customer = new CardRunnable(V.L("Purchase.ExternalLoyalty.Customer"))
            .setAdditionalStyle("-slim")
            .init(defaultIfBlank(this.customerMeta.getName(), formatPhone(this.customerMeta.getPhone())));

        dialog.addItems(customer, new CardGroup()
            .addItems(bonuses, bonusesType, discount, gifts));

        dialogManager.showDialog(dialog);

        // When bonuses is the only visible option it is preselected and its change notification is
        // raised, so the bonus group opens without a tap.
        if (!discount.isVisible() && !gifts.isVisible()) {
            bonuses.init(true);
            bonuses.notifyAboutChanges(true);
        }
    }

    /**
     * Rate line such as "1 bonus = 2 ₽" for a rate of 2.
     */
    private String getRateDescription(CustomerLoyalData loyaltyData) {
        return format("1 %s = %s ₽", loyaltyData.getBonusOne(), BigDecimalConverter.toString(loyaltyData.getBonusRate()));
    }

    private boolean validateMinBonusSum(String inputValue) {
        BigDecimal value = BigDecimalConverter.fromString(inputValue);

        return value.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * The second argument receives the cap on bonuses available for this check from the caller.
     */
    private boolean validateMaxBonusSum(String inputValue, BigDecimal maxPercent) {
        BigDecimal value = BigDecimalConverter.fromString(inputValue);

        return value.compareTo(maxPercent) <= 0;
    }

    private boolean validateMaxBalance(String inputValue, BigDecimal bonusBalance) {
        BigDecimal value = BigDecimalConverter.fromString(inputValue);

        return value.compareTo(bonusBalance) <= 0;
    }

    /**
     * The extra step runs before the listed radios are cleared, then focus is dropped; a null
     * action leaves Apply's enabled state to the extra step.
     */
    private void changeValue(DialogServerAction applyAction, Runnable addOperation, CardRadioButton<?>... offItems) {
        addOperation.run();

        for (CardRadioButton<?> item : offItems) {
            item.getValueProperty().set(false);
        }

        dialog.blurCurrentItem();

        ofNullable(applyAction).ifPresent(button -> button.setEnabled(true));
    }

    /**
     * Invalid input leaves the dialog open. Exactly one branch acts on the selected option; the
     * gift branch completes later, from addGift's success dialog.
     */
    private void apply(PurchaseEntity purchase, CustomerLoyalData loyaltyData) {
        if (!CardValidator.valid(dialog.getItems())) {
            return;
        }

        if (gifts.getResult()) {
            // An empty selection re-shows this dialog so another option can be picked.
            Gift selectedGift = selectGiftScenario.runWith(customerMeta).orElse(null);
            if (selectedGift == null) {
                dialogManager.showDialog(dialog);
            } else {
                addGift(selectedGift);
                purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, GOT_GIFT.name());
            }
        } else if (bonuses.getResult()) {
            if (spend.getResult()) {
                // Bonuses are converted to money by the rate and stored as a sum discount in
                // hundredths. Example: 50 bonuses at rate 2 give 100, stored as 10000. The balance
                // written is balance minus that sum (120 − 100 = 20), while the spend key holds
                // the raw bonus count entered.
                BigDecimal spendSum = BigDecimalConverter.fromString(bonusesValue.getResult()).multiply(loyaltyData.getBonusRate());
                customerMeta.getLoyalData()
                    .setDiscount(spendSum.multiply(HUNDRED).longValue())
                    .setDiscountType(ResultType.SUM)
                    .setBonusRate(loyaltyData.getBonusRate());

                purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, SPEND_POINTS.name());
                purchase.addExtData(EXTERNAL_LOYALTY_BONUS_BALANCE, BigDecimalConverter
                    .toString(loyaltyData.getBonusBalance().subtract(spendSum), 2));
                purchase.addExtData(EXTERNAL_LOYALTY_BONUS_SPEND_SUM, bonusesValue.getResult());

                completeScenario(customerMeta);
            } else if (append.getResult()) {
                // Accrual clears the discount on the customer data so no write-off reaches the
                // check.
                customerMeta.getLoyalData().setDiscount(0);

                purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, ADD_POINTS.name());
                purchase.addExtData(EXTERNAL_LOYALTY_BONUS_BALANCE, BigDecimalConverter.toString(loyaltyData.getBonusBalance(), 2));
                purchase.addExtData(EXTERNAL_LOYALTY_BONUS_APPEND_SUM, BigDecimalConverter.toString(loyaltyData.getBonusToSave(), 2));

                completeScenario(customerMeta);
            }
        } else if (discount.getResult()) {
            // Records the same discount fields as the no-program path in executeSynced.
            purchase.addExtData(EXTERNAL_LOYALTY_APPLY_TYPE, DISCOUNT.name());
            purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_PERCENT, BigDecimalConverter
                .toString(loyaltyData.getDiscount(), 2, 0, 2));
            purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_PERCENT, BigDecimalConverter
                .toString(loyaltyData.getNextStepDiscount(), 0, 2, false));
            purchase.addExtData(EXTERNAL_LOYALTY_DISCOUNT_NEXT_STEP_REMINDER, BigDecimalConverter
                .toString(loyaltyData.getNextStepReminder(), 2));

            completeScenario(customerMeta);
        }
    }

    /**
     * Maps the gift to a position with the plugin's gift tax. Discounts are recalculated first,
     * then the position is added through the tech process and mirrored into the UI list and
     * subtotal. The discounts-calculated flag follows whether the purchase state is DISCOUNT, and
     * the loyalty discount is zeroed.
     */
    private void addGift(Gift selectedGift) {
        PositionEntity positionEntity = mapExternalLoyaltyGift(selectedGift, loyalty.getGiftTax());
        try {
            calculateDiscounts.runWith(false);

            techProcess.addPosition(positionEntity, InsertType.External);

            Position position = UIMapper.mapToUIPosition(positionEntity, false, false);

            purchaseManager.insert(position, true);

            purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(positionEntity.getPurchase()));
            purchaseManager.setDiscountsCalculated(checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
            customerMeta.getLoyalData().setDiscount(0);

            // The scenario completes only when the success dialog is closed.
            dialogManager.showDialog(DialogsLoyalty.giftAddedComplete(loyalty.getPluginImage(), selectedGift.getName(), () ->
                completeScenario(customerMeta)));
        } catch (Exception e) {
            dialogManager.showDialog(DialogsLoyalty.giftAddedError(loyalty.getPluginImage(), selectedGift.getName(),
                e.getMessage(),
                () -> dialogManager.showDialog(dialog)));
        }
    }
}
