/*
 * Holds the settings for purchase initialisation on top of PurchaseInitInfo: string and boolean
 * properties for captions, texts and flags, six PurchaseSubtotalAction fields, two
 * PurchaseAddCustomerAction fields and one BooleanSettingsAction. It has no logic beyond plain
 * accessors, so every field stays null until its setter runs and each reader has to handle unset
 * values. It implements TaskWithGwtProxyEvent rather than TaskWithGwtEvent and builds a
 * PurchaseInitEvent around itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dialogs.simple.BooleanSettingsAction;
import ru.vallera.viki.gwt.core.client.dto.PurchaseInitInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.purchase.PurchaseAddCustomerAction;
import ru.vallera.viki.gwt.core.client.purchase.PurchaseSubtotalAction;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.GwtProxyEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.PurchaseInitEvent;

public class PurchaseInitTask extends Task<PurchaseInitInfo> implements TaskWithGwtProxyEvent {

   /**
    * If instances go through Java serialization, this value is compared when reading one back, so
    * changing it makes previously written forms unreadable.
    */
   private static final long serialVersionUID = -497326198412620094L;
   /**
    * Each text property is stored by reference: the setter keeps the object it is given and the
    * getter returns that same object.
    */
   private VikiClientProperty<String> title;
   private VikiClientProperty<String> image;
   private VikiClientProperty<String> description;
   private VikiClientProperty<String> guidance;
   private VikiClientProperty<String> payButtonCaption;
   private VikiClientProperty<String> paymentTypeCaption;
   private VikiClientProperty<String> clearCaption;
   private VikiClientProperty<String> confirmClearCaption;
   /**
    * Boolean flags are wrapped in properties, so a null field (nothing set) is a different case
    * from a property whose value is false.
    */
   private VikiClientProperty<Boolean> clearButtonVisible;
   private VikiClientProperty<Boolean> hasCard;
   private VikiClientProperty<Boolean> defer;
   /**
    * These six fields share the PurchaseSubtotalAction type and differ only by name, so passing an
    * action to the wrong setter still compiles but wires it to the wrong slot.
    */
   private PurchaseSubtotalAction subtotalAction;
   private PurchaseSubtotalAction totalAction;
   private PurchaseSubtotalAction applyPrePaymentAction;
   private PurchaseSubtotalAction discountSumAction;
   private PurchaseSubtotalAction withoutDiscountSumAction;
   private PurchaseSubtotalAction settlementTypeAction;
   /**
    * Both customer-related actions share one type as well; customerAction and activateCardAction
    * are told apart only by which setter stored them.
    */
   private PurchaseAddCustomerAction customerAction;
   private PurchaseAddCustomerAction activateCardAction;
   /**
    * The only BooleanSettingsAction here; nothing defaults it, so getCalculateDiscountsAction
    * returns null until it is set.
    */
   private BooleanSettingsAction calculateDiscountsAction;

   /**
    * Stored like the text properties above; defer, deferButtonCaption and deferDescription are
    * separate fields, and nothing in this class keeps them consistent with each other.
    */
   private VikiClientProperty<String> deferButtonCaption;
   private VikiClientProperty<String> deferDescription;
   private VikiClientProperty<String> legalEntity;
   private VikiClientProperty<String> additionalRequisite;
   private VikiClientProperty<String> paymentAgentEntity;

   /**
    * Held as a single string property, not as a collection of action objects like the typed action
    * fields.
    */
   private VikiClientProperty<String> purchaseActions;

   public VikiClientProperty<String> getTitle() {
      return title;
   }

   public VikiClientProperty<String> getImage() {
      return image;
   }

   /**
    * Setters in this class return void, so calls cannot be chained the way SearchTask or
    * ShowInputDialogTask setters can.
    */
   public void setTitle(VikiClientProperty<String> title) {
      this.title = title;
   }

   public void setImage(VikiClientProperty<String> image) {
      this.image = image;
   }

   public void setDescription(VikiClientProperty<String> description) {
      this.description = description;
   }

   public VikiClientProperty<String> getDescription() {
      return description;
   }

   public VikiClientProperty<String> getPayButtonCaption() {
      return payButtonCaption;
   }

   public void setPayButtonCaption(VikiClientProperty<String> payButtonCaption) {
      this.payButtonCaption = payButtonCaption;
   }

   public VikiClientProperty<String> getClearCaption() {
      return clearCaption;
   }

   public void setClearCaption(VikiClientProperty<String> clearCaption) {
      this.clearCaption = clearCaption;
   }

   public VikiClientProperty<String> getConfirmClearCaption() {
      return confirmClearCaption;
   }

   public void setConfirmClearCaption(VikiClientProperty<String> confirmClearCaption) {
      this.confirmClearCaption = confirmClearCaption;
   }

   public VikiClientProperty<Boolean> getClearButtonVisible() {
      return clearButtonVisible;
   }

   public void setClearButtonVisible(VikiClientProperty<Boolean> clearButtonVisible) {
      this.clearButtonVisible = clearButtonVisible;
   }

   public VikiClientProperty<Boolean> getHasCard() {
      return hasCard;
   }

   public void setHasCard(VikiClientProperty<Boolean> hasCard) {
      this.hasCard = hasCard;
   }

   /**
    * Returns the property object, not a boolean; callers must check for null before reading its
    * value.
    */
   public VikiClientProperty<Boolean> getDefer() {
      return defer;
   }

   public void setDefer(VikiClientProperty<Boolean> defer) {
      this.defer = defer;
   }

   public PurchaseAddCustomerAction getCustomerAction() {
      return customerAction;
   }

   public void setCustomerAction(PurchaseAddCustomerAction customerAction) {
      this.customerAction = customerAction;
   }

   public PurchaseAddCustomerAction getActivateCardAction() {
      return activateCardAction;
   }

   public void setActivateCardAction(PurchaseAddCustomerAction activateCardAction) {
      this.activateCardAction = activateCardAction;
   }

   /**
    * Reads totalAction, which is a separate field from subtotalAction even though both have the
    * same type.
    */
   public PurchaseSubtotalAction getTotalAction() {
      return totalAction;
   }

   public void setTotalAction(PurchaseSubtotalAction totalAction) {
      this.totalAction = totalAction;
   }

   public PurchaseSubtotalAction getSubtotalAction() {
      return subtotalAction;
   }

   public void setSubtotalAction(PurchaseSubtotalAction subtotalAction) {
      this.subtotalAction = subtotalAction;
   }

   public PurchaseSubtotalAction getApplyPrePaymentAction() {
      return applyPrePaymentAction;
   }

   public void setApplyPrePaymentAction(PurchaseSubtotalAction applyPrePaymentAction) {
      this.applyPrePaymentAction = applyPrePaymentAction;
   }

   public PurchaseSubtotalAction getSettlementTypeAction() {
      return settlementTypeAction;
   }

   public void setSettlementTypeAction(PurchaseSubtotalAction settlementTypeAction) {
      this.settlementTypeAction = settlementTypeAction;
   }

   public PurchaseSubtotalAction getWithoutDiscountSumAction() {
      return withoutDiscountSumAction;
   }

   public void setWithoutDiscountSumAction(PurchaseSubtotalAction withoutDiscountSumAction) {
      this.withoutDiscountSumAction = withoutDiscountSumAction;
   }

   public PurchaseSubtotalAction getDiscountSumAction() {
      return discountSumAction;
   }

   public void setDiscountSumAction(PurchaseSubtotalAction discountSumAction) {
      this.discountSumAction = discountSumAction;
   }

   /**
    * Creates a new PurchaseInitEvent on each call and passes this task itself, not a snapshot of
    * its fields.
    */
   @Override
   public GwtProxyEvent<?, ?> createGwtProxyEvent() {
      return new PurchaseInitEvent(this);
   }

   public BooleanSettingsAction getCalculateDiscountsAction() {
      return calculateDiscountsAction;
   }

   public void setCalculateDiscountsAction(BooleanSettingsAction calculateDiscountsAction) {
      this.calculateDiscountsAction = calculateDiscountsAction;
   }

   public VikiClientProperty<String> getDeferButtonCaption() {
      return deferButtonCaption;
   }

   public void setDeferButtonCaption(VikiClientProperty<String> deferButtonCaption) {
      this.deferButtonCaption = deferButtonCaption;
   }

   public VikiClientProperty<String> getDeferDescription() {
      return deferDescription;
   }

   public void setDeferDescription(VikiClientProperty<String> deferDescription) {
      this.deferDescription = deferDescription;
   }

   public VikiClientProperty<String> getLegalEntity() {
      return legalEntity;
   }

   public void setLegalEntity(VikiClientProperty<String> legalEntity) {
      this.legalEntity = legalEntity;
   }

   public VikiClientProperty<String> getAdditionalRequisite() {
      return additionalRequisite;
   }

   public void setAdditionalRequisite(VikiClientProperty<String> additionalRequisite) {
      this.additionalRequisite = additionalRequisite;
   }

   public VikiClientProperty<String> getPaymentAgentEntity() {
      return paymentAgentEntity;
   }

   public void setPaymentAgentEntity(VikiClientProperty<String> paymentAgentEntity) {
      this.paymentAgentEntity = paymentAgentEntity;
   }

   /**
    * Returns the single string property described at its field, or null if setPurchaseActions was
    * never called.
    */
   public VikiClientProperty<String> getPurchaseActions() {
      return purchaseActions;
   }

   public void setPurchaseActions(VikiClientProperty<String> purchaseActions) {
      this.purchaseActions = purchaseActions;
   }

   public VikiClientProperty<String> getPaymentTypeCaption() {
      return paymentTypeCaption;
   }

   public void setPaymentTypeCaption(VikiClientProperty<String> paymentTypeCaption) {
      this.paymentTypeCaption = paymentTypeCaption;
   }

   /**
    * Setter placed before its getter; guidance is stored the same way as the other text
    * properties.
    */
   public void setGuidance(VikiClientProperty<String> guidance) {
      this.guidance = guidance;
   }

   public VikiClientProperty<String> getGuidance() {
      return guidance;
   }
}
