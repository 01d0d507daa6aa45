/*
 * Minimum purchase sum, copied to the action's cheque sum start; it may be null.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

public class PurchaseCondition extends Condition {

    private Long min;

    public Long getMin() {
        return min;
    }
}
