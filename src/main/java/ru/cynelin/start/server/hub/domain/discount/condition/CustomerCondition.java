/*
 * Customer condition; the factory copies its loyal flag to the action.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

public class CustomerCondition extends Condition {

    private boolean loyal;

    public boolean getLoyal() {
        return loyal;
    }
}
