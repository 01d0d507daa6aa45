/*
 * Server model of the empty receipt screen shown when a purchase starts. The constructor seeds
 * observable properties from PurchaseInitInfo and turns its totals into six subtotal rows, each
 * visible only when its value is present. It also builds the add-customer and issue-card slots.
 * generateTask registers every property and item with the shadow and packs the handles into a
 * PurchaseInitTask. setCalculateDiscountsAction must be called before generateTask, which uses
 * that item directly. Getters and setters let other code change values later, and the registered
 * properties carry the changes to the client.
 */
package ru.vallera.viki.gwt.entities.purchase;

import ru.vallera.viki.gwt.core.client.dto.PurchaseInitInfo;
import ru.vallera.viki.gwt.core.client.dto.PurchaseTotals;
import ru.vallera.viki.gwt.core.client.tasks.PurchaseInitTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.lang.V;

/**
 * Сущность с описанием пустой корзины для старта чека.
 */
public class PurchaseInitEntity extends Entity<PurchaseInitTask, BaseShadow, PurchaseInitInfo> {

    /**
     * Texts for the empty-cart state start blank and are filled through the getters below.
     */
    private final VikiProperty<String> emptyTitle = VikiStringProperty.of("");
    private final VikiProperty<String> emptyImage;
    private final VikiProperty<String> emptyDescription = VikiStringProperty.of("");
    private final VikiProperty<String> emptyGuidance = VikiStringProperty.of("");
    private final VikiProperty<String> payButtonCaption = VikiStringProperty.of("Расчет");
    private final VikiProperty<String> paymentTypeCaption = VikiStringProperty.empty();
    private final VikiProperty<String> deferButtonCaption = VikiStringProperty.of("Заказ");
    private final VikiProperty<String> deferDescription = VikiStringProperty.of("Заказ");
    private final VikiProperty<String> clearPurchaseCaption = VikiStringProperty.of("ОЧИСТИТЬ ЧЕК");
    private final VikiProperty<String> confirmClearButton = VikiStringProperty.of("ПОДТВЕРДИТЬ ОЧИСТКУ");
    private final VikiProperty<Boolean> clearButtonVisible = VikiBooleanProperty.of(true);
    /**
     * hasCard, purchaseActions and deferProperty are initialised from the info in the constructor.
     */
    private final VikiProperty<Boolean> hasCard;
    private final VikiProperty<String> purchaseActions;
    private final PurchaseSubtotalItem subtotalItem;
    private final PurchaseSubtotalItem appliedPrepaymentSum;
    private final PurchaseSubtotalItem discountSum;
    private final PurchaseSubtotalItem withoutDiscountSum;
    private final PurchaseSubtotalItem settlementTypeItem;
    private final PurchaseSubtotalItem totalItem;
    private final PurchaseAddCustomerItem addCustomerItem;
    private final PurchaseAddCustomerItem activateCardItem;

    private final VikiProperty<Boolean> deferProperty;

    private final VikiProperty<String> legalEntity;
    private final VikiProperty<String> additionalRequisite;
    private final VikiProperty<String> paymentAgentEntity;

    /**
     * Not set by the constructor; stays null until setCalculateDiscountsAction is called.
     */
    private CheckboxSettingsItem calculateDiscountsAction;

    public PurchaseInitEntity(final PurchaseInitInfo info) {
        super(info);
        emptyImage = VikiStringProperty.of("");
        hasCard = VikiBooleanProperty.of(info.hasCard());
        purchaseActions = VikiStringProperty.of(info.getPurchaseActions());
        deferProperty = VikiBooleanProperty.of(info.isDefer());

        // With a null customer address this slot shows the plain caption and the default
        // add-customer icon; with an address it shows the address and keeps the info's icon.
        addCustomerItem = new PurchaseAddCustomerItem("Добавить покупателя", info.getCustomerIcon(), info.getCustomerAddress(), info.getCustomerDiscount(), true);
        // Passing the caption text as the address means this slot starts filled, showing that same
        // text and keeping the activate-card icon from the info.
        activateCardItem = new PurchaseAddCustomerItem("Выдать карту", info.getActivateCardIcon(), "Выдать карту", "", true);

        legalEntity = VikiStringProperty.of(info.getLegalEntity());
        additionalRequisite = VikiStringProperty.of(info.getAdditionalRequisite());
        paymentAgentEntity = VikiStringProperty.of(info.getPaymentAgentEntity());

        // getTotals must return non-null; it is dereferenced immediately below.
        final PurchaseTotals subtotal = info.getTotals();
        // Row is shown only when a sum is present, and a null sum becomes 0, e.g. sum null gives a
        // hidden row with value 0.
        subtotalItem = new PurchaseSubtotalItem(V.L("Purchase.Total"), subtotal.getSum() != null, subtotal.getSum() != null ? subtotal.getSum() : 0L);
        // Visibility depends on the settlement type being present; the settlement value is passed
        // as is.
        settlementTypeItem = new PurchaseSubtotalItem(subtotal.getSettlementType(), subtotal.getSettlementType() != null, subtotal.getSettlement());
        appliedPrepaymentSum = new PurchaseSubtotalItem(V.L("Purchase.Prepayment"), subtotal.getPrepayment() != null, subtotal.getPrepayment() != null ? subtotal.getPrepayment() : 0L);
        discountSum = new PurchaseSubtotalItem(V.L("Purchase.TotalDiscount"), subtotal.getDiscount() != null, subtotal.getDiscount() != null ? subtotal.getDiscount() : 0L);
        // Shown only when a discount exists and is non-zero. A discount of 0 leaves the discount
        // row visible with 0 but hides this one; the null check must come first, or unboxing would
        // throw.
        withoutDiscountSum = new PurchaseSubtotalItem(V.L("Purchase.Total.WithoutDiscount"), subtotal.getDiscount() != null && subtotal.getDiscount() != 0L, subtotal.getSumWithoutDiscount());
        // The final total row is always visible.
        totalItem = new PurchaseSubtotalItem(V.L("Purchase.Subtotal"), true, subtotal.getTotal());
    }

    @Override
    protected PurchaseInitTask generateTask(final BaseShadow shadow) {
        // Each register call gives the client a handle for one property, so values changed
        // afterwards through the getters still reach the client.
        final PurchaseInitTask task = new PurchaseInitTask();
        task.setTitle(shadow.registerClientProperty(emptyTitle));
        task.setImage(shadow.registerClientProperty(emptyImage));
        task.setDescription(shadow.registerClientProperty(emptyDescription));
        task.setGuidance(shadow.registerClientProperty(emptyGuidance));
        task.setPayButtonCaption(shadow.registerClientProperty(payButtonCaption));
        task.setPaymentTypeCaption(shadow.registerClientProperty(paymentTypeCaption));
        task.setDeferButtonCaption(shadow.registerClientProperty(deferButtonCaption));
        task.setDeferDescription(shadow.registerClientProperty(deferDescription));
        task.setClearCaption(shadow.registerClientProperty(clearPurchaseCaption));
        task.setConfirmClearCaption(shadow.registerClientProperty(confirmClearButton));
        task.setClearButtonVisible(shadow.registerClientProperty(clearButtonVisible));
        task.setHasCard(shadow.registerClientProperty(hasCard));
        task.setPurchaseActions(shadow.registerClientProperty(purchaseActions));
        task.setDefer(shadow.registerClientProperty(deferProperty));
        // Subtotal and customer items build their own client actions, registering their properties
        // with the same shadow.
        task.setSubtotalAction(subtotalItem.createClientAction(shadow));
        task.setTotalAction(totalItem.createClientAction(shadow));
        task.setSettlementTypeAction(settlementTypeItem.createClientAction(shadow));
        task.setApplyPrePaymentAction(appliedPrepaymentSum.createClientAction(shadow));
        task.setDiscountSumAction(discountSum.createClientAction(shadow));
        task.setWithoutDiscountSumAction(withoutDiscountSum.createClientAction(shadow));
        // Requires setCalculateDiscountsAction to have been called, since the item is used without
        // a null check.
        task.setCalculateDiscountsAction(calculateDiscountsAction.createClientAction(shadow));
        task.setCustomerAction(addCustomerItem.createClientAction(shadow));
        task.setActivateCardAction(activateCardItem.createClientAction(shadow));
        task.setLegalEntity(shadow.registerClientProperty(legalEntity));
        task.setAdditionalRequisite(shadow.registerClientProperty(additionalRequisite));
        task.setPaymentAgentEntity(shadow.registerClientProperty(paymentAgentEntity));
        return task;
    }

    @Override
    protected BaseShadow generateShadow(final int key) {
        return new BaseShadow(key);
    }

    public VikiProperty<String> getEmptyTitle() {
        return emptyTitle;
    }

    public VikiProperty<String> getEmptyImage() {
        return emptyImage;
    }

    public VikiProperty<String> getEmptyDescription() {
        return emptyDescription;
    }

    public VikiProperty<String> getEmptyGuidance() {
        return emptyGuidance;
    }

    public VikiProperty<String> getPayButtonCaption() {
        return payButtonCaption;
    }

    public VikiProperty<String> getPaymentTypeCaption() {
        return paymentTypeCaption;
    }

    public VikiProperty<String> getDeferButtonCaption() {
        return deferButtonCaption;
    }

    public VikiProperty<String> getDeferDescription() {
        return deferDescription;
    }

    public VikiProperty<String> getClearPurchaseCaption() {
        return clearPurchaseCaption;
    }

    public VikiProperty<String> getConfirmClearButton() {
        return confirmClearButton;
    }

    public VikiProperty<Boolean> getClearButtonVisible() {
        return clearButtonVisible;
    }

    public VikiProperty<Boolean> getHasCard() {
        return hasCard;
    }

    /**
     * Returns the purchase-actions string property despite the boolean-sounding name.
     */
    public VikiProperty<String> getHasPurchaseActions() {
        return purchaseActions;
    }

    public VikiProperty<Boolean> getDeferProperty() {
        return deferProperty;
    }

    public PurchaseSubtotalItem getAppliedPrepaymentSumItem() {
        return appliedPrepaymentSum;
    }

    public PurchaseSubtotalItem getSettlementTypeItem() {
        return settlementTypeItem;
    }

    public PurchaseSubtotalItem getTotalItem() {
        return totalItem;
    }

    public PurchaseSubtotalItem getSubtotalItem() {
        return subtotalItem;
    }

    public PurchaseSubtotalItem getDiscountSum() {
        return discountSum;
    }

    public PurchaseSubtotalItem getWithoutDiscountSum() {
        return withoutDiscountSum;
    }

    public PurchaseAddCustomerItem getAddCustomerItem() {
        return addCustomerItem;
    }

    public PurchaseAddCustomerItem getActivateCardItem() {
        return activateCardItem;
    }

    public PurchaseInitEntity setCalculateDiscountsAction(final CheckboxSettingsItem calculateDiscountsAction) {
        this.calculateDiscountsAction = calculateDiscountsAction;
        return this;
    }

    public CheckboxSettingsItem getCalculateDiscountsAction() {
        return calculateDiscountsAction;
    }

    public void setLegalEntity(final String legalEntity) {
        this.legalEntity.set(legalEntity);
    }

    /**
     * Returns the current value rather than the property, unlike most getters here.
     */
    public String getLegalEntity() {
        return legalEntity.get();
    }

    public void setAdditionalRequisite(final String additionalRequisite) {
        this.additionalRequisite.set(additionalRequisite);
    }

    public String getAdditionalRequisite() {
        return additionalRequisite.get();
    }

    /**
     * Writes the payment agent property; no getter for it is present in this class.
     */
    public void setPaymentAgent(final String agentName) {
        this.paymentAgentEntity.set(agentName);
    }
}
