/*
 * The two kinds of event the customer display can report.
 */
package ru.cynelin.customerdisplay.android.domain.events;

public enum EventType {
    CHOOSE_PAYMENT_TYPE,
    FEEDBACK
}
