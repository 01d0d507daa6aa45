/*
 * Card range bounds as strings; the factory trims each and rejects blank ones.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

public class CardRange {

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
