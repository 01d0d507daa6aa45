/*
 * Maps each condition type to the Condition subclass that Condition.deserialize builds; a new type
 * also needs a case in DiscountDataFactory, whose default rejects it.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

public enum ConditionType {
    CARDS_RANGE(CardsCondition.class), TIME_RANGE(TimeCondition.class), WEEKDAYS(WeekdaysCondition.class),
    PURCHASE_SUM(PurchaseCondition.class), CUSTOMER(CustomerCondition.class), SET(SetCondition.class);

    private final Class<? extends Condition> dataClass;

    ConditionType(Class<? extends Condition> dataClass) {
        this.dataClass = dataClass;
    }

    public Class<? extends Condition> getDataClass() {
        return dataClass;
    }
}
