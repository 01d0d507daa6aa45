/*
 * Drives the sale screen: outside code registers callbacks (subtotal, defer, add customer,
 * activate card, clear, select position), and the do* methods run whichever are set when the
 * client reports those actions. Positions, initialisation and completion go to the client through
 * the event source. Captions, flags and sums are written into the PurchaseInitEntity passed to
 * init, so init must run before any setter or completion call. The summarize-panel entity arrives
 * through setSummarizeEntity and is read back through the awaiter; key, copy and paste handling
 * act only once it is present.
 */
package ru.vallera.viki.gwt.ui;

import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.key.Key;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.dto.PurchaseTotals;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.eventsources.PurchaseEventSource;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.purchase.PurchaseInitEntity;
import ru.vallera.viki.gwt.entities.purchase.PurchaseSubtotalItem;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.entities.summarize.SummarizeEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.sale.Purchase;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;

/**
 * PurchaseImpl - реализация посадочной площадки продаж.
 */
class PurchaseImpl extends HasEventSourceClientImpl<PurchaseEventSource> implements Purchase {

    private static final Logger log = LoggerFactory.getLogger(PurchaseImpl.class);

    /**
     * Holds the SummarizeEntity given to setSummarizeEntity; optional reads skip their work while
     * none is set, while getSummarizeEntity reads it through waitFor.
     */
    private final VikiValueAwaiter<SummarizeEntity> awaiter = new VikiValueAwaiter<>("SummarizeEntity awaiter");
    /**
     * Callbacks stored by the on* and setOnSelectPosition methods; each do* method checks its own
     * for null, so an action with no registered callback is ignored.
     */
    private Runnable onSubtotal;
    private Runnable onDefer;
    private Runnable onAddCustomer;
    private Runnable onActivateCard;
    private Runnable onClearPurchase;
    private Consumer<Long> onSelectPosition;

    /**
     * Confirmation flags, reset to false by init and doPurchaseComplete and otherwise changed only
     * through their setters.
     */
    private boolean ageConfirmed;
    private boolean tax20Confirmed;
    /**
     * Set by init; every setter and doPurchaseComplete dereferences it, so calling them before
     * init throws NullPointerException.
     */
    private PurchaseInitEntity initData;
    /**
     * Whether the summarize tab is shown, set by setSummarizeShown; decides how applyRawKey routes
     * keys.
     */
    private boolean isSummarizeTab;

    @Override
    public PurchaseManager onSubtotal(Runnable o) {
        onSubtotal = o;
        return this;
    }

    @Override
    public PurchaseManager onDefer(Runnable o) {
        onDefer = o;
        return this;
    }

    @Override
    public PurchaseManager onAddCustomer(Runnable o) {
        onAddCustomer = o;
        return this;
    }

    @Override
    public PurchaseManager onActivateCard(Runnable o) {
        onActivateCard = o;
        return this;
    }

    @Override
    public void onClear(Runnable o) {
        onClearPurchase = o;
    }

    @Override
    public PurchaseImpl setOnSelectPosition(Consumer<Long> position) {
        this.onSelectPosition = position;
        return this;
    }

    @Override
    public void insert(Position position, boolean reset) {
        getEventSourceSync().doInsertPosition(position, reset);
    }

    @Override
    public void delete(Long id, PurchaseTotals subtotal) {
        // Removes the row on the client first, then redraws the totals rows with the new sums
        // through updateSubtotal.
        getEventSourceSync().doDeletePosition(id);
        updateSubtotal(subtotal);
    }

    @Override
    public PurchaseManager init(PurchaseInitEntity data) {
        initData = data;
        // The task from the new data goes to the client, and the confirmations are then cleared so
        // the new purchase starts without earlier age or tax confirmations.
        getEventSourceSync().doInitPurchase(data.getTask());
        ageConfirmed = false;
        tax20Confirmed = false;
        return this;
    }

    @Override
    public void doPurchaseComplete() {
        // Resets the screen for the next purchase: confirmations, customer, card and actions are
        // cleared, the summarize entity is re-initialised if present, and the discount toggle and
        // sums are zeroed and hidden.
        ageConfirmed = false;
        tax20Confirmed = false;
        setCustomerAddress(null, false, null);
        setCardExists(false);
        setPurchaseActions(null);
        awaiter.waitForOptional().ifPresent(SummarizeEntity::init);
        initData.getCalculateDiscountsAction().set(false);
        PurchaseSubtotalItem withoutDiscount = initData.getWithoutDiscountSum();
        withoutDiscount.setVisible(false);
        withoutDiscount.setSum(0L);
        PurchaseSubtotalItem discount = initData.getDiscountSum();
        discount.setVisible(false);
        discount.setSum(0L);
        initData.getTotalItem().setSum(0L);
        setLegalEntity(null);
        setAdditionalRequisite(null);
        setPaymentAgent(null);
        setPaymentTypeCaption(null);
        // Sent last, after all entity state above has been reset.
        getEventSourceSync().doPurchaseComplete();
    }

    @Override
    public boolean isAgeConfirmed() {
        return ageConfirmed;
    }

    @Override
    public void setAgeConfirmed(boolean ageConfirmed) {
        this.ageConfirmed = ageConfirmed;
    }

    @Override
    public PurchaseManager setEmptyImage(String s) {
        initData.getEmptyImage().set(s);
        return this;
    }

    @Override
    public PurchaseManager setEmptyDescription(String s) {
        initData.getEmptyDescription().set(s);
        return this;
    }

    @Override
    public PurchaseManager setEmptyGuidance(String text) {
        initData.getEmptyGuidance().set(text);
        return this;
    }

    @Override
    public PurchaseManager setSubtotalCaption(String s) {
        initData.getSubtotalItem().setCaption(s);
        return this;
    }

    @Override
    public PurchaseManager setPayButtonCaption(String s) {
        initData.getPayButtonCaption().set(s);
        return this;
    }

    @Override
    public void setPaymentTypeCaption(String s) {
        initData.getPaymentTypeCaption().set(s);
    }

    @Override
    public PurchaseManager setDeferButtonCaption(String s) {
        initData.getDeferButtonCaption().set(s);
        return this;
    }

    @Override
    public PurchaseManager setDeferDescription(String s){
        initData.getDeferDescription().set(s);
        return this;
    }

    @Override
    public PurchaseManager setClearPurchaseCaption(String caption) {
        initData.getClearPurchaseCaption().set(caption);
        return this;
    }

    @Override
    public PurchaseManager setConfirmClearPurchaseCaption(String confirmation) {
        initData.getConfirmClearButton().set(confirmation);
        return this;
    }

    @Override
    public PurchaseManager setClearButtonVisible(boolean value) {
        initData.getClearButtonVisible().set(value);
        return this;
    }

    @Override
    public void setCardExists(boolean cardExists) {
        initData.getHasCard().set(cardExists);
    }

    @Override
    public PurchaseManager setPurchaseActions(String actions) {
        initData.getHasPurchaseActions().set(actions);
        return this;
    }

    @Override
    public PurchaseManager setOpenTare(boolean value) {
        // An open tare hides both the add-customer and activate-card items; false shows them
        // again.
        initData.getAddCustomerItem().setVisible(!value);
        initData.getActivateCardItem().setVisible(!value);
        return this;
    }

    @Override
    public PurchaseManager setDefer(boolean value) {
        initData.getDeferProperty().set(value);
        return this;
    }

    @Override
    public void setCustomerAddress(String address, boolean isLoyal, String discount) {
        // The icon changes only for a non-null address, so clearing the customer keeps the last
        // icon; loyal customers get the heart skin.
        if (address != null) {
            initData.getAddCustomerItem().setIconSkin(isLoyal ? UISkins.CUSTOMER_HEART : UISkins.CUSTOMER_ADDED);
        }
        // Address and discount are written even when null, which is how doPurchaseComplete clears
        // them; the address passes through PhoneUtils.formatPhone first.
        initData.getAddCustomerItem().setAddress(PhoneUtils.formatPhone(address)).setDiscount(discount);
    }

    @Override
    public void setDiscountsCalculated(boolean calculated) {
        CheckboxSettingsItem discountsAction = initData.getCalculateDiscountsAction();
        // The checkbox is told the new state, then its title and the total caption switch between
        // the V.L keys for the two states, e.g. true gives Purchase.HideDiscount and
        // Purchase.TotalWithDiscount.
        discountsAction.notifyClient(calculated);
        discountsAction.setTitle(calculated ? V.L("Purchase.HideDiscount") :  V.L("Purchase.ShowDiscount"));
        initData.getTotalItem().setCaption(calculated ? V.L("Purchase.TotalWithDiscount") : V.L("Purchase.TotalWithoutDiscount"));
    }

    @Override
    public PurchaseManager updateSubtotal(PurchaseTotals purchaseTotals) {
        // The total is always written; each other row is shown only when its value is present, and
        // a hidden row keeps its last sum.
        PurchaseSubtotalItem total = initData.getTotalItem();
        total.setSum(purchaseTotals.getTotal());

        PurchaseSubtotalItem subtotal = initData.getSubtotalItem();
        if (purchaseTotals.getSum() != null) {
            subtotal.setSum(purchaseTotals.getSum());
            subtotal.setVisible(true);
        } else {
            subtotal.setVisible(false);
        }

        PurchaseSubtotalItem prepayment = initData.getAppliedPrepaymentSumItem();
        if (purchaseTotals.getPrepayment() != null) {
            prepayment.setSum(purchaseTotals.getPrepayment());
            prepayment.setVisible(true);
        } else {
            prepayment.setVisible(false);
        }

        PurchaseSubtotalItem settlement = initData.getSettlementTypeItem();
        // Visibility follows the settlement type, not the settlement sum; the type also becomes
        // the row caption.
        if (purchaseTotals.getSettlementType() != null) {
            settlement.setSum(purchaseTotals.getSettlement());
            settlement.setVisible(true);
            settlement.setCaption(purchaseTotals.getSettlementType());
        } else {
            settlement.setVisible(false);
        }

        PurchaseSubtotalItem discount = initData.getDiscountSum();
        PurchaseSubtotalItem withoutDiscount = initData.getWithoutDiscountSum();
        // A null or zero discount hides both discount rows; e.g. discount 150 with
        // sumWithoutDiscount 1150 shows both rows with those sums.
        if (purchaseTotals.getDiscount() == null || purchaseTotals.getDiscount() == 0) {
            discount.setVisible(false);
            withoutDiscount.setVisible(false);
        } else {
            discount.setSum(purchaseTotals.getDiscount());
            discount.setVisible(true);
            withoutDiscount.setSum(purchaseTotals.getSumWithoutDiscount());
            withoutDiscount.setVisible(true);
        }
        return this;
    }

    @Override
    public void updatePositions(List<Position> positions) {
        getEventSourceSync().doUpdatePositions(positions);
    }

    @Override
    public void applyRawKey(Key key) {
        // Does nothing until a summarize entity is set. Enter runs doSubtotal outside the
        // summarize tab, or on it when the to-check action is disabled; with that action enabled,
        // Enter goes to the entity. On the tab, multiply runs the multiply action and other keys
        // go to the entity; outside the tab, keys other than Enter are ignored.
        awaiter.waitForOptional().ifPresent(e -> {
            if (key.isEnter() && (!isSummarizeTab || !e.getToCheckAction().isEnabled())) {
                doSubtotal();
            } else if (isSummarizeTab) {
                if (key.isMultiply()) {
                    e.getMultiplyAction().execute();
                } else {
                    e.applyRawKey(key);
                }
            }
        });
    }

    @Override
    public void copy() {
        // Copy and paste do nothing without a summarize entity, and paste then returns false.
        awaiter.waitForOptional().ifPresent(SummarizeEntity::copy);
    }

    @Override
    public boolean paste(String clipboard) {
        return awaiter.waitForOptional().map(e -> e.paste(clipboard)).orElse(false);
    }

    @Override
    public PurchaseManager setEmptyTitle(String title) {
        initData.getEmptyTitle().set(title);
        return this;
    }

    /**
     * Called when the client reports the action; runs the registered callback if there is one.
     */
    public void doSubtotal() {
        if (onSubtotal != null) {
            onSubtotal.run();
        }
    }

    public void doDefer() {
        if (onDefer != null) {
            onDefer.run();
        }
    }

    public void doAddCustomer() {
        if (onAddCustomer != null) {
            onAddCustomer.run();
        }
    }

    public void doActivateCard() {
        if (onActivateCard != null) {
            onActivateCard.run();
        }
    }

    public void doClearPurchase() {
        if (onClearPurchase != null) {
            onClearPurchase.run();
        }
    }

    public void doSelectPosition(Long id) {
        if (onSelectPosition != null) {
            onSelectPosition.accept(id);
        }
    }

    public SummarizeTask getSummarizeTask() {
        // Returns null rather than waiting when no summarize entity has been set.
        return awaiter.waitForOptional().map(SummarizeEntity::getTask).orElse(null);
    }

    @Override
    public void setSummarizeEntity(SummarizeEntity summarizeEntity) {
        log.debug("setSummarizeEntity({})", summarizeEntity);
        awaiter.set(summarizeEntity);
    }

    @Override
    public SummarizeEntity getSummarizeEntity() {
        // Unlike the optional reads above, this uses waitFor and returns the entity directly.
        SummarizeEntity summarizeEntity = awaiter.waitFor();
        log.debug("getSummarizeEntity(): {}", summarizeEntity);
        return summarizeEntity;
    }

    public void onSendKeyEvent(int entityId, char key) {
        // Key, backspace and delimiter events are passed to Entity by entity id; this class keeps
        // no state for them.
        Entity.onSendKeyEvent(entityId, key);
    }

    public void onBackspaceEvent(int entityId) {
        Entity.onSendBackspace(entityId);
    }

    public void onDelimiterEvent(int entityId, String delimiter) {
        Entity.onDelimiterEvent(entityId, delimiter);
    }

    public void setSummarizeShown(boolean isSummarizeTab) {
        this.isSummarizeTab = isSummarizeTab;
    }

    @Override
    public boolean isTax20Confirmed() {
        return tax20Confirmed;
    }

    @Override
    public void setTax20Confirmed(boolean tax20Confirmed) {
        this.tax20Confirmed = tax20Confirmed;
    }

    @Override
    public void setLegalEntity(String legalEntityDescription) {
        initData.setLegalEntity(legalEntityDescription);
    }

    @Override
    public void setAdditionalRequisite(String additionalRequisite) {
        initData.setAdditionalRequisite(additionalRequisite);
    }

    @Override
    public void setPaymentAgent(String agentName) {
        initData.setPaymentAgent(agentName);
    }
}
