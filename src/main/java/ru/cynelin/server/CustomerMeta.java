package ru.cynelin.server;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.CustomerInsertType;
import ru.vallera.pos.check.PurchaseCustomerEntity;

/**
 * Покупатель: контакты, карты и данные программы лояльности.
 */
public class CustomerMeta {

    private String name;
    private String phone;
    private String email;
    private String card;
    private CustomerLoyalData loyalData;

    public String getName() {
        return name;
    }

    public CustomerMeta setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CustomerMeta setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public CustomerMeta setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getCard() {
        return card;
    }

    public CustomerMeta setCard(String card) {
        this.card = card;
        return this;
    }

    public CustomerLoyalData getLoyalData() {
        return loyalData;
    }

    public CustomerMeta setLoyalData(CustomerLoyalData loyalData) {
        this.loyalData = loyalData;
        return this;
    }

    private List<String> cards = new ArrayList<>();

    public CustomerMeta() {
    }

    /** Покупатель чека */
    public CustomerMeta(PurchaseCustomerEntity customer) {
        this.phone = customer.getPhone();
        this.email = customer.getEmail();
        this.card = customer.getCard();
    }

    /** Карты покупателя */
    public List<String> getCards() {
        return cards;
    }

    public CustomerMeta setCards(List<String> cards) {
        this.cards = cards == null ? new ArrayList<>() : cards;
        return this;
    }

    /** Есть ли у покупателя карты */
    public boolean hasCards() {
        return StringUtils.isNotBlank(card) || !cards.isEmpty();
    }

    /** Покупатель чека, добавленный по карте card, с контактами и данными лояльности этого покупателя */
    public PurchaseCustomerEntity toPurchaseCustomerEntity(String card) {
        PurchaseCustomerEntity result = new PurchaseCustomerEntity(CustomerInsertType.CARD, card)
                .setLoyal(true)
                .setEmail(email)
                .setPhone(phone)
                .setCard(card);
        if (loyalData != null) {
            result.setDiscount(loyalData.getDiscount())
                    .setDiscountType(loyalData.getType())
                    .setBonusBalance(loyalData.getBonusBalance())
                    .setBonusRate(loyalData.getBonusRate())
                    .setNextStepReminder(loyalData.getNextStepReminder())
                    .setNextStepDiscount(loyalData.getNextStepDiscount());
        }
        return result;
    }
}
