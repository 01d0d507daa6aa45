/*
 * Selects the factory path, MANUAL or AUTO.
 */
package ru.cynelin.start.server.hub.domain.discount;

public enum DiscountMode {
    MANUAL,
    AUTO
}
