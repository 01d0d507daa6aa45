/*
 * Pair of no-argument notifications marking when processing starts and stops.
 */
package ru.vallera.pos.loyal;

public interface LoyalEvent {

    void loyalStartProcessing();

    void loyalStopProcessing();

}
