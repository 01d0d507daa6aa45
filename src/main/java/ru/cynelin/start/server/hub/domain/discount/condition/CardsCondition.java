/*
 * Condition holding card ranges; a null or empty list yields an empty range set.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

import java.util.List;

public class CardsCondition extends Condition {

    private List<CardRange> range;

    public List<CardRange> getRange() {
        return range;
    }
}
