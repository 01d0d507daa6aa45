/*
 * Runs the purchase screen for a deferred check: the actions it offers and how that check is
 * deleted. On activation it finalizes any paid purchase, then reads the current check from the
 * check service. If there is none it leaves at once; otherwise it fills the purchase screen with
 * defer-specific captions, the check's positions and a kebab menu built in init. Deleting the
 * defer runs the clear scenario on a deep clone, prints a defer check when the firmware supports
 * it, and deletes the defer through the check service. It may also save the result to the hub,
 * then activates the return mode, which is the sale mode unless setReturnMode supplied another.
 */
package ru.vallera.viki.touch.scenarios.purchase.defer;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static ru.vallera.pos.fiscalprinter.TaxModeSelectType.BEFORE_SUBTOTAL;
import static ru.vallera.viki.core.utils.UIMapper.createKebabAction;
import static ru.vallera.viki.core.utils.UIMapper.mapPurchaseToUIPositions;
import static ru.vallera.viki.core.utils.UIMapper.toPurchaseSubtotal;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.ADD_REQUISITE;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getErrorGotItBad;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getErrorGotItOrOther;
import static ru.vallera.viki.lang.V.L;
import static ru.vallera.viki.user.VikiRight.DEFER_DELETE;
import static ru.vallera.viki.user.VikiRight.TAX_SYSTEM_CHANGE;
import static ru.cynelin.utils.time.DateConverters.toDate;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.utils.ValueUtils;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.ClearPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.PurchaseActionsScenario;
import ru.vallera.viki.core.scenarios.purchase.additional_requisite.AdditionalRequisiteScenario;
import ru.vallera.viki.core.scenarios.purchase.agent.AddAgentToCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferMode;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityParams;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.EditLegalEntityScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductOnSaleScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ApplyPrePaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeSettlementTypeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

@ForbiddenStates({
                         ForbiddenState.CYNELIN_START_KEY_INACTIVE,
                         ForbiddenState.CYNELIN_START_KEY_EXPIRED,
                         ForbiddenState.REFUND_PURCHASE_EXISTS,
                         ForbiddenState.REFUND_BY_CHECK_EXISTS,
                         ForbiddenState.SALE_PURCHASE_EXISTS,
                         ForbiddenState.FN_NOT_REGISTERED,
                         ForbiddenState.ARCHIVE_FN_CLOSED,
                         ForbiddenState.SHIFT_IS_OVER,
                         ForbiddenState.SHIFT_IS_CLOSED,
                         ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE,
                         ForbiddenState.WRONG_FIRMWARE,
                         ForbiddenState.NEED_CLOSE_SHIFT_TO_SYNC_TIME,
                         ForbiddenState.NEED_RESTART_TO_SET_TIME
})
public class DeferModeImpl extends BasePurchaseMode implements DeferMode {
    // Used only by printDeferCheck, to record printing failures without stopping the deletion.
    private final Logger log = LoggerFactory.getLogger(getClass());

    // Both services are assigned by callbacks registered in init rather than injected, so they
    // hold null until those callbacks run; ls feeds loyalty data into the position list and hub
    // stores and sends deleted defers.
    private StartLoyalService ls;
    private HubServerBridge hub;

    // Snapshot taken from the check service on activation; onClearPurchase replaces it with a deep
    // clone, so after a delete it is no longer the service's own object.
    private PurchaseEntity check;
    // Stays null until setReturnMode is called, in which case getReturnMode falls back to
    // saleMode.
    private ModeScenario returnMode;

    private final List<HeaderTools> headTools = singletonList(HeaderTools.SEARCH);
    // Built once in init; the list order is the order the menu shows.
    private List<MenuServerAction> kebabActions;

    private MenuServerAction applyPrePaymentAction;
    private MenuServerAction changeSettlementTypeAction;
    private MenuServerAction changeTaxModeAction;
    private MenuServerAction legalEntityAction;
    private MenuServerAction agentAction;
    private MenuServerAction manualActions;
    private MenuServerAction additionalRequisiteAction;

    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;
    @UI
    private CommonPurchasePlaceManager placeManager;

    @Use
    private SaleMode saleMode;
    @Use
    private FinalizePaidPurchaseScenario finalizePaidPurchaseScenario;
    @Use
    private EditPositionScenario editPosition;
    @Use
    private AddProductOnSaleScenario addProduct;
    @Use
    private CalculateDiscountsScenario calculateDiscounts;
    @Use
    private ClearPurchaseScenario clearPurchaseScenario;
    @Use
    private ChangeSettlementTypeScenario changeSettlementTypeScenario;
    @Use
    private ApplyPrePaymentScenario applyPrePaymentScenario;
    @Use
    private ChangeTaxModeScenario changeTaxModeScenario;
    @Use
    private AddAgentToCheckScenario addAgentToCheckScenario;
    @Use
    private EditLegalEntityScenario editLegalEntityScenario;
    @Use
    private PurchaseActionsScenario purchaseActionsScenario;
    @Use
    private AdditionalRequisiteScenario additionalRequisiteScenario;

    // The actions are created here rather than at field declaration because they wrap the injected
    // scenarios.
    @Override
    public void init() {
        super.init();
        getBeanWhenAvailable(StartLoyalService.class, it -> ls = it);
        getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        applyPrePaymentAction = createKebabAction(L("Purchase.Prepayment"), applyPrePaymentScenario::run, UISkins.PREPAYMENT);
        // Must come after the prepayment action is created, because that action is passed in.
        changeSettlementTypeAction = makeChangeSettlementTypeAction(changeSettlementTypeScenario, applyPrePaymentAction);
        changeTaxModeAction = createKebabAction(L("Settings.SaleRules.TaxMode"), this::onTaxModeEdit, UISkins.TAX_MODE);
        additionalRequisiteAction = createKebabAction(L("Purchase.AddRequisite.Item"),
                () -> additionalRequisiteScenario.runWith(getCurrentCheck()), ADD_REQUISITE);
        legalEntityAction = createKebabAction(L("Purchase.LegalEntity"),
                () -> editLegalEntityScenario.runWith(new EditLegalEntityParams("defer", this::getBlankPurchase)),
                UISkins.LEGAL_ENTITY);
        agentAction = createKebabAction(L("Purchase.Agent.Select"), addAgentToCheckScenario::run, UISkins.AGENT);
        manualActions = createKebabAction(L("Purchase.Discounts"), () -> purchaseActionsScenario.runWith(getCurrentCheck()), UISkins.DISCOUNT);
        // The unnamed item acts as a separator; binding its visibility to the discounts item hides
        // it whenever that item is hidden.
        MenuServerAction delimiter = new MenuServerAction();
        delimiter.visibleProperty().bind(manualActions.visibleProperty());
        kebabActions = asList(changeSettlementTypeAction, applyPrePaymentAction, changeTaxModeAction,
                legalEntityAction, agentAction, delimiter, manualActions, additionalRequisiteAction);
    }

    // An empty result leaves the tax mode and every caption unchanged.
    private void onTaxModeEdit() {
        changeTaxModeScenario.run().ifPresent(this::changeTaxMode);
    }

    // Stores the choice as the cash default, then shows the full label on the menu item and the
    // short label in the purchase summary.
    private void changeTaxMode(TaxMode taxMode) {
        cashSettings.setDefaultTaxMode(taxMode);
        changeTaxModeAction.setForbiddenText(taxMode.getLabel());
        purchaseManager.getSummarizeEntity().setSelectedTaxModeCaption(taxMode.getShortLabel());
    }

    // Visibility and rights are recomputed on every call, so settings changes show up the next
    // time the menu opens. For example, with BEFORE_SUBTOTAL selection, firmware supporting many
    // tax modes and two tax modes reported, the item is visible; with one mode it is hidden. It is
    // enabled only for users with TAX_SYSTEM_CHANGE.
    @Override
    public List<MenuServerAction> getKebabActions() {
        changeTaxModeAction
                .setForbiddenText(cashSettings.getDefaultTaxMode().getLabel())
                .setVisible(cashSettings.getTaxModeSelectType() == BEFORE_SUBTOTAL && fiscalPrinter.getInfo().getFirmware().isManyTaxModes() && fiscalPrinter.getInfo().getTaxModes().size() > 1)
                .setEnabled(userService.checkUserRight(TAX_SYSTEM_CHANGE));
        return kebabActions;
    }

    @Override
    public CommonPurchasePlaceManager getPlaceManager() {
        return placeManager;
    }

    @Override
    public void showMode() {
        showMode("defer");
    }

    @Override
    public void onActivateMode() {
        super.onActivateMode();
        // Runs before the check is read, so the check fetched below reflects whatever this
        // scenario left behind.
        finalizePaidPurchaseScenario.run();
        check = checkService.getCheck();
        // No check means there is nothing deferred to show, so the mode returns to the previous
        // one instead of drawing an empty screen.
        if (Objects.isNull(check)) {
            backToOldMode();
            return;
        }
        // Positions are mapped together with the loyalty transaction fetched for this check.
        purchaseManager.updateCheck(toPurchaseSubtotal(check), mapPurchaseToUIPositions(check, ls.getLoyTransactionEntity(check)), check, checkService);
        Agent agent = agentSettings.getAgentById(check.getAgentId());
        // An unknown agent id yields no agent, and the agent caption is set to null.
        purchaseManager.setPaymentAgent(agent != null ? agent.getName() : null);
        PurchaseCustomerEntity customer = check.getCustomer();
        if (Objects.nonNull(customer)) {
            purchaseManager.setCustomerAddress(customer.getInsertValue(), customer.isLoyal(), customer.getFormattedDiscount());
        }
        // Empty-state texts are blanked because a deferred check is shown with its positions. The
        // delete button appears only for users holding DEFER_DELETE.
        purchaseManager
                .setEmptyTitle("")
                .setEmptyDescription("")
                .setEmptyGuidance("")
                .setPayButtonCaption(L("Purchase.Defer.SubtotalButton"))
                .setDeferButtonCaption(L("Purchase.Defer.DeferButton"))
                .setDeferDescription(getDeferDescription())
                .setSubtotalCaption(L("Purchase.Defer.TotalSum"))
                .setClearPurchaseCaption(L("Purchase.DoubtingButton.DeleteDefer"))
                .setConfirmClearPurchaseCaption(L("Purchase.DoubtingButton.ConfirmDeleteDefer"))
                .setClearButtonVisible(userService.checkUserRight(DEFER_DELETE))
                .setOpenTare(false)
                .setDefer(true);
        catalogTileModel.useSummarizeModeProperty().set(cashSettings.isUseSummarizeCash());
        // A catalog sub mode is closed through the base handler, not this class's onFinishEvent,
        // which would clear the purchase.
        if (catalogTileModel.isSubMode()) {
            super.onFinishEvent();
        }
        updateCommonActions(changeSettlementTypeAction, applyPrePaymentAction, legalEntityAction, additionalRequisiteAction);
        updateAgentAction(agentAction);
        updatePurchaseDiscountAction(manualActions);
        getDialogManager().hideSpinner();
    }

    // Starts from the number and date stored in the check's extra data and overrides each with the
    // linked sale purchase's number and creation time when those are present. The detailed text is
    // used only when both end up non-null. For example, extra data number "15" with no date and no
    // sale purchase gives the generic caption.
    private String getDeferDescription() {
        if (Objects.nonNull(check)) {
            String number = check.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER);
            String date = check.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_DATE);
            PurchaseEntity salePurchase = check.getSalePurchase();
            if (salePurchase != null) {
                if (salePurchase.getNumber() != null) {
                    number = salePurchase.getNumber().toString();
                }
                if (salePurchase.getLocalDateTimeCreate() != null) {
                    date = Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(salePurchase.getLocalDateTimeCreate());
                }
            }
            if (Objects.nonNull(number) && Objects.nonNull(date)) {
                return L("Purchase.Defer.ByShiftAndNumber", number, date);
            }
        }
        return L("Purchase.Defer");
    }

    @Override
    public void onResumeMode() {
        // A check that disappeared while the mode was paused sends the user back instead of
        // resuming.
        if (checkService.checkIsAbsent()) {
            backToOldMode();
        } else {
            super.onResumeMode();
        }
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }

    @Override
    public void onFinishEvent() {
        // In a catalog sub mode the event only leaves that sub mode; otherwise finishing this mode
        // clears the purchase and returns.
        if (catalogTileModel.isSubMode()) {
            super.onFinishEvent();
        } else {
            clearPurchaseScenario.run();
            backToOldMode();
        }
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        return headTools;
    }

    @Override
    public void onClearPurchase() {
        // The sale purchase reference is taken before cloning so it can be put back on the clone
        // if the clear succeeds.
        PurchaseEntity original = check.getSalePurchase();
        check = ValueUtils.deepClone(check, check);
        // An empty result counts as false, so nothing is printed or deleted.
        if (clearPurchaseScenario.run().orElse(false)) {
            check.setSalePurchase(original);
            afterClearPurchase();
        }
    }

    @Override
    public void afterClearPurchase() {
        // With a linked sale purchase that purchase is printed. Otherwise the defer itself is
        // given the number from DEFER_ORIGINAL_NUMBER, the current time and the current shift
        // before printing. Long.parseLong throws if that extra value is absent or not a decimal
        // number.
        PurchaseEntity originalPurchase = check.getSalePurchase();
        if (originalPurchase != null) {
            printDeferCheck(originalPurchase);
        } else {
            check.setNumber(Long.parseLong(check.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER)));
            check.setDateCommit(toDate(Now.localDateTime()));
            check.setShift(checkService.getShift());
            printDeferCheck(check);
        }
        completeDelete();
    }

    // With a linked sale purchase the service deletes it and returns the entity to pass on.
    // Otherwise the defer's id is cleared before deletion, and its status is set to Deleted here.
    private void completeDelete() {
        PurchaseEntity originalPurchase = check.getSalePurchase();
        PurchaseEntity deletedDefer;
        if (originalPurchase != null) {
            deletedDefer = checkService.deleteDefer(originalPurchase);
        } else {
            check.setId(null);
            checkService.deleteDefer(check);
            check.setCheckStatus(CheckStatus.Deleted);
            deletedDefer = check;
        }
        complete(deletedDefer);
    }

    // Saving to the hub happens only for remote order storage. Any exception from the save or from
    // done shows a dialog: Skip finishes without saving, and Repeat calls this method again with
    // the same entity, as often as the user chooses.
    private void complete(final PurchaseEntity deletedDefer) {
        try {
            if (cashSettings.isRemoteOrdersStorage()) {
                hub.saveOrder(deletedDefer);
            }
            done();
        } catch (Exception e) {
            dialogManager.showDialog(getErrorGotItOrOther(L("Dialogs.Error"), e.getMessage(), L("Common.Buttons.Skip"),
                    L("Common.Buttons.Repeat"), this::done, () -> complete(deletedDefer)));
        }
    }

    // Sends documents and counters through the hub before hiding the spinner and leaving the mode.
    private void done() {
        hub.sendDocumentsAndCounters();
        dialogManager.hideSpinner();
        backToOldMode();
    }

    // Printing is attempted only when the firmware reports defer support. A print failure is
    // logged and swallowed, so deletion still proceeds.
    private void printDeferCheck(PurchaseEntity originalPurchase) {
        if (fiscalPrinter.getInfo().getFirmware().isDeferSupported()) {
            try {
                // The spinner shown here is hidden later by done.
                dialogManager.showSpinner(L("Purchase.Defer.Delete", originalPurchase.getNumber()));
                tpi.printDeferCheck(originalPurchase, true, true);
            } catch (Exception e) {
                log.warn("{} on delete order. Exception message is {}", e.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    // The purchase screen is completed before the next mode is activated.
    private void backToOldMode() {
        purchaseManager.doPurchaseComplete();
        getReturnMode().activate();
    }

    @Override
    public void onSelectPurchasePosition(long positionId) {
        // Any failure while editing is wrapped and reported through the scenario's own error
        // handler instead of escaping this callback.
        try {
            editPosition.runWith(new EditPositionParams().setId(positionId));
        } catch (Exception e) {
            editPosition.onFinishWithError(ScenarioException.wrap(e));
        }
    }

    // Document barcodes are not processed in this mode; the user only gets a message that the
    // dialog closes with no action.
    @Override
    public void onDocumentNumberBarcode(ModeScenario returnMode, DocumentNumber documentNumber) {
        dialogManager.showDialog(getErrorGotItBad(L("Purchase.Defer.FinishRefundMessage"), () -> {}));
    }

    @Override
    public void onDiscountCard(String cardNumber) {
        // Discounts are recalculated with false before the card is attached, and then the screen
        // is marked as having a card.
        calculateDiscounts.runWith(false);
        checkService.addCard(cardNumber, this::getBlankPurchase);
        purchaseManager.setCardExists(true);
    }

    @Override
    public Scenario<ProductHandler, Boolean> getAddProductScenario() {
        return addProduct;
    }

    // Reads the service on each call, unlike the check field, which is only a snapshot.
    @Override
    public PurchaseEntity getCurrentCheck() {
        return checkService.getCheck();
    }

    @Override
    public void setReturnMode(ModeScenario returnMode) {
        this.returnMode = returnMode;
    }

    // Without an explicit return mode the user lands in the sale mode.
    private ModeScenario getReturnMode() {
        return returnMode != null ? returnMode : saleMode;
    }

    @Override
    public void onCalculateDiscounts(Boolean calculateDiscounts) {
        this.calculateDiscounts.runWith(calculateDiscounts);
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
    public void onDefer() {
        // The base defer handling may leave no check in the service; in that case the mode returns
        // to the previous one.
        super.onDefer();
        if (checkService.checkIsAbsent()) {
            backToOldMode();
        }
    }

    @Override
    public void onCopy() {
        purchaseManager.copy();
    }

    @Override
    public boolean onPaste(String clipboard) {
        return purchaseManager.paste(clipboard);
    }
}
