/*
 * Fixed set of icon kinds, with NONE meaning no icon.
 */
package ru.vallera.pos.api.comm;

public enum IconType {
    NONE,
    ERROR,
    WARNING,
    INFO,
    SUCCESS,
    GIFT,
    DISCOUNT_PERCENT;
}
