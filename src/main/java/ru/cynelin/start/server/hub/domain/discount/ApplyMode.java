/*
 * Discount scope; DiscountMeta.isPositional treats POSITION as positional and PURCHASE as not.
 */
package ru.cynelin.start.server.hub.domain.discount;

public enum ApplyMode {
    POSITION, PURCHASE
}
