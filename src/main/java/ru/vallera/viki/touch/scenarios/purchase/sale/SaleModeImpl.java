/*
 * Runs the sale screen of a point-of-sale touch UI. It builds a fixed menu of purchase actions
 * once in init. Each time the mode is shown, it recomputes each action's visibility, enabled state
 * and hint text from the cash settings, the fiscal printer, the user's rights and the current
 * check. UI events such as position taps, discount cards, lottery barcodes, payment type choices
 * and copy/paste are passed on to injected scenarios or to the purchase manager. init must run
 * before showMode or getKebabActions, because it creates the action fields those methods change.
 * New checks start from an inflow purchase.
 */
package ru.vallera.viki.touch.scenarios.purchase.sale;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.customerdisplay.PaymentTypeListener;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.FiscalPrinterIsAvailableState;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.events.LotteryBarcodeListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.core.scenarios.catalog.EditCatalogMode;
import ru.vallera.viki.core.scenarios.documents.FoodServiceFinalizationScenario;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.DeferSearchScenario;
import ru.vallera.viki.core.scenarios.purchase.PurchaseActionsScenario;
import ru.vallera.viki.core.scenarios.purchase.additional_requisite.AdditionalRequisiteScenario;
import ru.vallera.viki.core.scenarios.purchase.agent.AddAgentToCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityParams;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryBarcode;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotterySaleScenario;
import ru.vallera.viki.core.scenarios.purchase.openTare.OpenTareMode;
import ru.vallera.viki.core.scenarios.purchase.payments.CorrectionScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnSaleScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ApplyPrePaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeSettlementTypeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.PurchaseSearchParameters;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.scenarios.reports.ExcelExportProductsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.core.scenarios.shifts.PrintCopiesScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.vallera.viki.user.VikiRight;
import ru.cynelin.lottery.LotteryService;

/**
 * Declares the states that are forbidden for this mode, among them an existing refund,
 * tare-opening or deferred check, a closed or finished shift, an unregistered fiscal drive and an
 * unavailable fiscal printer.
 */
@ForbiddenStates(value = {
        ForbiddenState.OPERATION_LOCKED,
        ForbiddenState.CYNELIN_START_KEY_INACTIVE,
        ForbiddenState.CYNELIN_START_KEY_EXPIRED,
        ForbiddenState.REFUND_PURCHASE_EXISTS,
        ForbiddenState.REFUND_BY_CHECK_EXISTS,
        ForbiddenState.TARE_OPENING_PURCHASE_EXISTS,
        ForbiddenState.CHECK_FOR_DEFERRED_EXISTS,
        ForbiddenState.FN_NOT_REGISTERED,
        ForbiddenState.ARCHIVE_FN_CLOSED,
        ForbiddenState.SHIFT_IS_OVER,
        ForbiddenState.SHIFT_IS_CLOSED,
        ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE,
        ForbiddenState.WRONG_FIRMWARE,
        ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME,
        ForbiddenState.NEED_RESTART_TO_SET_TIME
})
public class SaleModeImpl extends BasePurchaseMode implements SaleMode, ReceiptBarcodeEventListener, LotteryBarcodeListener, PaymentTypeListener {

    // Assigned only by the bean callback in init, so it stays null until a LotteryService bean is
    // available.
    private LotteryService lotteryService;

    // Menu actions created in init; showMode and getKebabActions change their visible, enabled and
    // forbidden-text state rather than replacing them.
    private MenuServerAction openTareAction;
    private MenuServerAction tapInfoAction;
    private MenuServerAction changeSettlementTypeAction;
    private MenuServerAction applyPrePaymentAction;
    private MenuServerAction changeTaxModeAction;
    private MenuServerAction legalEntityAction;
    private MenuServerAction agentAction;
    private MenuServerAction manualDiscountsActions;
    private MenuServerAction additionalRequisiteAction;
    private MenuServerAction correction;
    private MenuServerAction lotteryPayment;
    private MenuServerAction editTilesAction;
    private MenuServerAction completeFoodServiceCheck;

    // Built once in init as a fixed-size Arrays.asList list; getKebabActions returns this same
    // instance after refreshing the tax mode action.
    private List<MenuServerAction> kebabActions;

    // Header tools used when deferring is enabled; getHeaderTools falls back to SEARCH alone
    // otherwise.
    private final List<HeaderTools> headTools = Arrays.asList(HeaderTools.DEFER, HeaderTools.SEARCH);

    @UI private CommonPurchasePlaceManager placeManager;
    @UI private PurchaseManager purchaseManager;
    @UI private DialogManager dialogManager;

    @Use private AddProductOnSaleScenario addProduct;
    @Use private EditPositionScenario editPosition;
    @Use private EditCatalogMode editCatalogMode;

    @Use private FinalizePaidPurchaseScenario finalizePaidPurchaseScenario;

    @Use private OpenTareMode openTareMode;
    @Use private ExcelExportProductsScenario excelExportProducts;
    @Use private PrintCopiesScenario printCopies;
    @Use private ChangeSettlementTypeScenario changeSettlementTypeScenario;
    @Use private ApplyPrePaymentScenario applyPrePaymentScenario;
    @Use private CalculateDiscountsScenario calculateDiscounts;
    @Use private DeferSearchScenario deferSearchScenario;
    @Use private ChangeTaxModeScenario changeTaxModeScenario;
    @Use private AddAgentToCheckScenario addAgentToCheckScenario;
    @Use private PurchaseActionsScenario purchaseActionsScenario;
    @Use private AdditionalRequisiteScenario additionalRequisiteScenario;
    @Use private EditLegalEntityScenario editLegalEntityScenario;
    @Use private CorrectionScenario correctionScenario;
    @Use private LotterySaleScenario lotterySaleScenario;
    @Use private LotteryPaymentScenario lotteryPaymentScenario;
    @Use private PurchaseSearchParameters inputSearchParameters;
    @Use private SearchDocumentByNumberScenario search;
    @Use private FoodServiceFinalizationScenario foodServiceFinalizationScenario;

    @Override
    public void init() {
        super.init();
        // The callback keeps the service for updateLotteryAction and takes the lottery payment
        // action's icon from the service.
        VikiBundleManager.getBeanWhenAvailable(LotteryService.class, lotteryService -> {
            this.lotteryService = lotteryService;
            lotteryPayment.setIconSkin(new IconSkin(lotteryService.getIcon(), null));
        });
        completeFoodServiceCheck = UIMapper.createKebabAction(V.L("Purchase.FoodServiceFinalization"), this::searchCheck, UISkins.COMPLETE_FOOD_SERVICE_CHECK);
        openTareAction = UIMapper.createKebabAction(V.L("Purchase.OpenTare"), openTareMode::activate, UISkins.TARE_OPENING);
        tapInfoAction = UIMapper.createKebabAction(V.L("Purchase.TapInfo"), this::showTapInfo, UISkins.TAP_INFO);
        // Separator whose visibility is bound to the tare opening action, so it disappears
        // whenever that action is hidden; the same instance is placed on both sides of the tare
        // actions.
        MenuServerAction tareDelimiter = new MenuServerAction();
        tareDelimiter.visibleProperty().bind(openTareAction.visibleProperty());
        MenuServerAction printCopiesAction = UIMapper.createKebabAction(V.L("Shifts.PrintCopy"), () -> printCopies.runWith(true), UISkins.SHIFT_COPIES);

        applyPrePaymentAction = UIMapper.createKebabAction(V.L("Purchase.Prepayment"), applyPrePaymentScenario::run, UISkins.PREPAYMENT);
        // The settlement type action is built by the base class helper, which also receives the
        // prepayment action.
        changeSettlementTypeAction = makeChangeSettlementTypeAction(changeSettlementTypeScenario, applyPrePaymentAction);

        changeTaxModeAction = UIMapper.createKebabAction(V.L("Settings.SaleRules.TaxMode"), this::onTaxModeEdit, UISkins.TAX_MODE);
        // The scenario receives the "sale" key and a supplier of blank inflow purchases, not a
        // ready purchase, so a purchase is created only if the supplier is invoked.
        legalEntityAction = UIMapper.createKebabAction(V.L("Purchase.LegalEntity"), () -> editLegalEntityScenario.runWith(new EditLegalEntityParams("sale", this::getBlankPurchase)), UISkins.LEGAL_ENTITY);

        agentAction = UIMapper.createKebabAction(V.L("Purchase.Agent.Select"), addAgentToCheckScenario::run, UISkins.AGENT);
        // The lambda calls getCurrentCheck when the item is clicked, not during init, so the
        // scenario gets whatever check is open at that moment; the discount and correction items
        // work the same way.
        additionalRequisiteAction = UIMapper.createKebabAction(V.L("Purchase.AddRequisite.Item"), () -> additionalRequisiteScenario.runWith(getCurrentCheck()), UISkins.ADD_REQUISITE);

        manualDiscountsActions = UIMapper.createKebabAction(V.L("Purchase.Discounts"), () -> purchaseActionsScenario.runWith(getCurrentCheck()), UISkins.DISCOUNT);

        correction = UIMapper.createKebabAction(V.L("Purchase.Correction"), () -> correctionScenario.runWith(getCurrentCheck()), UISkins.CORRECTION);
        lotteryPayment = UIMapper.createKebabAction(V.L("Purchase.Lottery.Payment"), lotteryPaymentScenario::run, UISkins.SETTINGS_LOTTERY);
        // Routed through EventManager instead of activating the catalog mode directly;
        // onCatalogEditModeActivated below checks availability first.
        editTilesAction = UIMapper.createKebabAction(V.L("Tiles.Edit"), EventManager::onCatalogEditModeActivated, UISkins.TILES_EDIT);

        // Separator bound to the manual discount action's visibility and placed on both sides of
        // the discount and requisite items.
        MenuServerAction discountDelimiter = new MenuServerAction();
        discountDelimiter.visibleProperty().bind(manualDiscountsActions.visibleProperty());

        // The list order is the menu layout, and the delimiter instances repeat on purpose. The
        // last plain MenuServerAction is an unbound separator in front of the tile editing item.
        this.kebabActions = Arrays.asList(
                UIMapper.createKebabAction(V.L("Export.Products"), excelExportProducts::run, UISkins.STATUS_EXCEL_IMPORT),
                tareDelimiter, openTareAction, tapInfoAction,
                tareDelimiter, completeFoodServiceCheck, printCopiesAction,
                changeSettlementTypeAction, applyPrePaymentAction, changeTaxModeAction, legalEntityAction, agentAction,
                discountDelimiter, manualDiscountsActions, additionalRequisiteAction,
                discountDelimiter, correction, lotteryPayment,
                new MenuServerAction(), editTilesAction);
    }

    // Asks the user for search parameters; if that returns empty, nothing else runs. The filter
    // keeps only sale purchases with LOAN settlement and no linked sale purchase, and the extra
    // SQL condition applies the same salePurchase check at query level. A found purchase goes on
    // to doCompleteFoodServiceCheck.
    private void searchCheck() {
        inputSearchParameters.run()
                .flatMap(parameters -> search.runWith(parameters
                        .setAdditionalFilter(pe -> pe.isSale() && pe.getSettlementType() == SettlementType.LOAN && pe.getSalePurchase() == null)
                        .setAdditionalWhere("AND p.salePurchase IS NULL")))
                .ifPresent(this::doCompleteFoodServiceCheck);
    }

    // A loan check that already has refund purchases, meaning a non-null and non-empty list, is
    // refused with an alert. Otherwise finalization runs first and then onSubtotal is called.
    private void doCompleteFoodServiceCheck(PurchaseEntity purchaseEntity) {
        if (purchaseEntity.getRefundPurchases() != null && !purchaseEntity.getRefundPurchases().isEmpty()) {
            dialogManager.showDialog(DialogsPurchase.alertPurchaseNotLoan());
        } else {
            foodServiceFinalizationScenario.runWith(purchaseEntity);
            onSubtotal();
        }
    }

    // An empty result from the scenario means the tax mode stays unchanged.
    private void onTaxModeEdit() {
        changeTaxModeScenario.run().ifPresent(this::changeTaxMode);
    }

    // The new mode becomes the default in the cash settings. Its full label is shown as the
    // action's forbidden text, and its short label is shown in the purchase summary.
    private void changeTaxMode(TaxMode taxMode) {
        cashSettings.setDefaultTaxMode(taxMode);
        changeTaxModeAction.setForbiddenText(taxMode.getLabel());
        purchaseManager.getSummarizeEntity().setSelectedTaxModeCaption(taxMode.getShortLabel());
    }

    @Override
    public void onInitUI(GwtUIManager manager) {
        // Connects the purchase manager's subtotal, defer, customer, card and clear controls to
        // the static EventManager handlers.
        purchaseManager
                .onSubtotal(EventManager::onSubtotal)
                .onDefer(EventManager::onDefer)
                .onAddCustomer(EventManager::onAddCustomer)
                .onActivateCard(EventManager::onActivateCard)
                .onClear(EventManager::onClearPurchase);
    }

    @Override
    public CommonPurchasePlaceManager getPlaceManager() {
        return placeManager;
    }

    @Override
    public void showMode() {
        showMode("sale");

        // Tare opening is shown only if the EGAIS settings allow it. It is enabled only when no
        // check is open, and otherwise explains that the purchase is not empty.
        openTareAction.setVisible(egaisSettings.isUseTareOpening());
        PurchaseEntity check = checkService.getCheck();
        openTareAction.enabledProperty().set(egaisSettings.isUseTareOpening() && check == null);
        openTareAction.setForbiddenText(check == null ? "" : V.L("Purchase.PurchaseIsNotEmpty"));

        // Tap info depends on the tare opening action's visibility as just set, so it is hidden
        // whenever tare opening is hidden. Being enabled depends only on the TAPS_VIEW right.
        tapInfoAction.setVisible(openTareAction.isVisible() && egaisSettings.isUseMarkedTare());
        boolean tagsView = userService.checkUserRight(VikiRight.TAPS_VIEW);
        tapInfoAction.setEnabled(tagsView);
        tapInfoAction.setForbiddenText(tagsView ? "" : V.L("Settings.Users.AccessDenied"));

        String hint = V.L("Purchase.FoodServiceFinalization.Hint");
        // A null fiscal printer counts as not food service instead of failing.
        boolean foodService = Optional.ofNullable(fiscalPrinter).map(FiscalPrinter::isFoodService).orElse(false);
        // Visible only for a food service printer with two-stage payment enabled; enabled only
        // with no open check. The hint is always shown, with a second line when a check exists.
        completeFoodServiceCheck
                .setVisible(foodService && cashSettings.isTwoStagePayment())
                .setEnabled(check == null)
                .setForbiddenText(check == null ? hint : hint + '\n' + V.L("Purchase.PurchaseIsNotEmpty"));

        // The catalog mode's own availability check provides both the enabled flag and the hint
        // text.
        ForbiddenStateResult editTilesForbiddenState = editCatalogMode.isAvailableNow();
        editTilesAction.setEnabled(editTilesForbiddenState.isAvailable());
        editTilesAction.setForbiddenText(editTilesForbiddenState.getDescription());

        // The remaining actions are updated by base class helpers, using the same check state.
        updateCommonActions(changeSettlementTypeAction, applyPrePaymentAction, legalEntityAction, additionalRequisiteAction);
        updateAgentAction(agentAction);
        updatePurchaseDiscountAction(manualDiscountsActions);
        updateCorrectionAction(correction);
        updateLotteryAction(lotteryPayment);
    }

    @Override
    public void onActivateMode() {
        super.onActivateMode();

        // Запускается сценарий завершения оплаченного чека
        finalizePaidPurchaseScenario.run();

        // Resets the purchase panel for sale: captions and empty-state texts, no open-tare mode, a
        // defer button that follows the cash settings, and a clear button that requires the
        // CLEAR_PURCHASE right.
        purchaseManager
                .setEmptyTitle(V.L("Purchase.PurchaseIsEmpty"))
                .setEmptyDescription("")
                .setEmptyGuidance("")
                .setPayButtonCaption(V.L("Purchase.ToPay"))
                .setDeferButtonCaption(V.L("Purchase.DeferButton"))
                .setSubtotalCaption(V.L("Purchase.TotalSum"))
                .setEmptyImage("emptyPurchase")
                .setOpenTare(false)
                .setDefer(cashSettings.isUseDefer())
                .setClearButtonVisible(userService.checkUserRight(VikiRight.CLEAR_PURCHASE));

        // Whether the catalog tiles use summarize mode follows the cash setting each time the mode
        // is activated.
        catalogTileModel.useSummarizeModeProperty().set(cashSettings.isUseSummarizeCash());

        getDialogManager().hideSpinner();

    }

    @Override
    public void onSelectPurchasePosition(long positionId) {
        // Any exception from editing the position is wrapped and passed to the scenario's error
        // handler instead of propagating to the caller.
        try {
            editPosition.runWith(new EditPositionParams().setId(positionId));
        } catch (Exception error) {
            editPosition.onFinishWithError(ScenarioException.wrap(error));
        }
    }

    @Override
    public Scenario<ProductHandler, Boolean> getAddProductScenario() {
        return addProduct;
    }

    @Override
    public void onDiscountCard(String cardNumber) {
        // Discounts are recalculated with false before the card is added. The card goes onto the
        // current check, or onto a blank inflow purchase supplied on demand, and the panel is then
        // marked as having a card.
        calculateDiscounts.runWith(false);
        checkService.addCard(cardNumber, this::getBlankPurchase);
        purchaseManager.setCardExists(true);
    }

    private void updateLotteryAction(MenuServerAction action) {
        PurchaseEntity currentCheck = getCurrentCheck();
        // The check counts as ready when none is open, it has no positions, or it is a lottery
        // bonus check.
        boolean checkReady = currentCheck == null || currentCheck.getPositions().isEmpty() || currentCheck.isLotteryBonus();
        boolean kktReady = FiscalPrinterIsAvailableState.isLotterySupported();
        // Both conditions must hold. The printer hint takes priority: if the printer supports
        // lottery but the check holds two ordinary positions, the action is disabled with the
        // payment-forbidden text.
        action.setEnabled(kktReady && checkReady);
        action.setForbiddenText(kktReady ? (checkReady ? "" : V.L("Purchase.Lottery.Payment.Forbidden")) : V.L("Purchase.Lottery.NotRegistered"));
        // Visibility follows whether the lottery service reports itself active.
        action.setVisible(lotteryService.isActive());
    }

    @Override
    public void onLotteryBarcode(LotteryBarcode lotteryBarcode) {
        lotterySaleScenario.runWith(lotteryBarcode);
    }

    @Override
    public void onCatalogEditModeActivated() {
        // Availability is checked again at activation time because it may have changed since
        // showMode computed the hint. When it is refused, an error with the reason is shown and
        // its callback does nothing.
        ForbiddenStateResult editTilesForbiddenState = editCatalogMode.isAvailableNow();
        if (editTilesForbiddenState.isAvailable()) {
            editCatalogMode.activate();
        } else {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(editTilesForbiddenState.getDescription(), () -> {}));
        }
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        // With deferring on, the header shows DEFER and SEARCH; with it off, a new single-item
        // list holding only SEARCH.
        return cashSettings.isUseDefer() ? headTools : Collections.singletonList(HeaderTools.SEARCH);
    }

    @Override
    public List<MenuServerAction> getKebabActions() {
        // Refreshed each time the menu is requested. For example, if the printer reports only one
        // tax mode, the action is hidden even when the selection type is BEFORE_SUBTOTAL. Being
        // enabled requires the TAX_SYSTEM_CHANGE right.
        changeTaxModeAction
                .setForbiddenText(cashSettings.getDefaultTaxMode().getLabel())
                .setVisible(cashSettings.getTaxModeSelectType() == TaxModeSelectType.BEFORE_SUBTOTAL && fiscalPrinter.getInfo().getFirmware().isManyTaxModes() && fiscalPrinter.getInfo().getTaxModes().size() > 1)
                .setEnabled(userService.checkUserRight(VikiRight.TAX_SYSTEM_CHANGE));
        return kebabActions;
    }

    @Override
    public PurchaseEntity getBlankPurchase() {
        // Returns a new inflow purchase on each call; it serves as the supplier for blank checks
        // elsewhere in this mode.
        return PurchaseEntity.inflow();
    }

    @Override
    public void onCalculateDiscounts(Boolean calculateDiscounts) {
        // The flag is passed through unchanged to the discount scenario.
        this.calculateDiscounts.runWith(calculateDiscounts);
    }

    @Override
    public void onDeferSearch() {
        // The scenario receives this mode as its argument.
        deferSearchScenario.runWith(this);
    }

    @Override
    protected PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public PurchaseEntity getCurrentCheck() {
        // Read from checkService on each call and may be null when no check is open, which
        // showMode and updateLotteryAction both handle.
        return checkService.getCheck();
    }

    @Override
    public void onCopy() {
        purchaseManager.copy();
    }

    @Override
    public boolean onPaste(String clipboard) {
        return purchaseManager.paste(clipboard);
    }

    @Override
    public void onPaymentTypeSelect(CustomerDisplayPaymentType paymentType) {
        // Shows the chosen payment type's description as the payment caption on the purchase
        // panel.
        purchaseManager.setPaymentTypeCaption(paymentType.getDescription());
    }
}
