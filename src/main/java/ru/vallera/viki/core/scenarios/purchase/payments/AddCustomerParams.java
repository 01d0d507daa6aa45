/*
 * Carries the input for a customer-entry dialog: the customer's email, phone or card, a supplier
 * of the purchase being edited, and the dialog's header, style, button captions and required flag.
 * Static factories set at most one contact field, or copy all three from a purchase's existing
 * customer. The display settings start from defaults and are changed through chained setters that
 * return this.
 */
package ru.vallera.viki.core.scenarios.purchase.payments;

import java.util.Optional;
import java.util.function.Supplier;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.lang.V;

public class AddCustomerParams {

    private final String email;
    private final String phone;
    private final String card;

    /**
     * Not final, so setSupplier can replace it after construction; the single-contact factories
     * leave it null.
     */
    private Supplier<PurchaseEntity> purchaseSupplier;

    /**
     * The header default is a literal string, while the three button captions are looked up
     * through V.L by localization key.
     */
    private String header      = "Введите номер телефона, карты «Покупай-ка» или email";
    private String additionalStyle = "edit-customer";
    private String saveCaption = V.L("Common.Buttons.Save");
    private String deleteCaption = V.L("Common.Buttons.Delete");
    private String cancelCaption = V.L("Common.Buttons.Cancel");
    private boolean required = true;

    private AddCustomerParams(String email, String phone, String card, Supplier<PurchaseEntity> purchaseSupplier) {
        this.email = email;
        this.phone = phone;
        this.card = card;
        this.purchaseSupplier = purchaseSupplier;
    }

    public Supplier<PurchaseEntity> getPurchaseSupplier() {
        return purchaseSupplier;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public static AddCustomerParams withEmail(String email) {
        return new AddCustomerParams(email, null, null, null);
    }
    
    public static AddCustomerParams withPhone(String phone) {
        return new AddCustomerParams(null, phone, null, null);
    }
    
    public static AddCustomerParams withCard(String card) {
        return new AddCustomerParams(null, null, card,null);
    }

    public static AddCustomerParams withPurchase(PurchaseEntity purchase) {
        // If the purchase has a customer, its email, phone and card are copied and the supplier
        // returns this same purchase; otherwise only the supplier is set. The withSupplier call
        // inside orElse runs in both cases, and its result is discarded when a customer exists. A
        // null purchase throws here.
        return Optional.ofNullable(purchase.getCustomer()).map(customer -> new AddCustomerParams(customer.getEmail(), customer.getPhone(),
                customer.getCard(), () -> purchase)).orElse(withSupplier(() -> purchase));
    }

    public static AddCustomerParams withSupplier(Supplier<PurchaseEntity> purchaseSupplier) {
        return new AddCustomerParams(null, null, null, purchaseSupplier);
    }

    public AddCustomerParams setSupplier(Supplier<PurchaseEntity> purchaseSupplier) {
        this.purchaseSupplier = purchaseSupplier;
        return this;
    }

    public boolean hasNoCustomer() {
        // True only when all three contact fields are null; an empty string still counts as a
        // customer.
        return email == null && phone == null && card == null;
    }
    
    public String getCard() {
        return card;
    }

    public String getHeader() {
        return header;
    }

    public AddCustomerParams setHeader(String header) {
        this.header = header;
        return this;
    }
    
    public String getAdditionalStyle() {
        return additionalStyle;
    }

    public AddCustomerParams setAdditionalStyle(String additionalStyle) {
        this.additionalStyle = additionalStyle;
        return this;
    }    

    public String getSaveCaption() {
        return saveCaption;
    }

    public AddCustomerParams setSaveCaption(String saveCaption) {
        this.saveCaption = saveCaption;
        return this;
    }

    public String getDeleteCaption() {
        return deleteCaption;
    }

    public AddCustomerParams setDeleteCaption(String deleteCaption) {
        this.deleteCaption = deleteCaption;
        return this;
    }

    public String getCancelCaption() {
        return cancelCaption;
    }

    public AddCustomerParams setCancelCaption(String cancelCaption) {
        this.cancelCaption = cancelCaption;
        return this;
    }

    public boolean isRequired() {
        return required;
    }

    public AddCustomerParams setRequired(boolean required) {
        this.required = required;
        return this;
    }

}
