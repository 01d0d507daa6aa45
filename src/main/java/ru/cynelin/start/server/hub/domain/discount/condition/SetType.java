package ru.cynelin.start.server.hub.domain.discount.condition;

/**
 * Kind of a set item: PRODUCT or GROUP.
 */
public enum SetType {
    PRODUCT, GROUP
}
