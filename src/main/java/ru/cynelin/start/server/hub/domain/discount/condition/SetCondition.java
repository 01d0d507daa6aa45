/*
 * Purchase composition condition; each item becomes one set row.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

import java.util.List;

public class SetCondition extends Condition {

    private List<SetItem> items;

    public List<SetItem> getItems() {
        return items;
    }
}
