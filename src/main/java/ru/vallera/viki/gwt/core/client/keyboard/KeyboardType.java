/*
 * Lists the two keyboard kinds: a full QWERTY layout and a numeric pad.
 */
package ru.vallera.viki.gwt.core.client.keyboard;

public enum KeyboardType {
    QWERTY,
    NUMPAD
}
