/*
 * Groups manual and automatic discount counts by set of action plugins, and stores each map's
 * total beside it.
 */
package ru.cynelin.start.server.statistics.domain;

import java.util.Map;
import java.util.Set;

import ru.vallera.discounts.enums.ActionPluginRegistry;

public class DiscountData {

    private final Long manualSize;
    private final Map<Set<ActionPluginRegistry>, Long> manual;
    private final Long automaticSize;
    private final Map<Set<ActionPluginRegistry>, Long> automatic;

    public DiscountData(Map<Set<ActionPluginRegistry>, Long> manual, Map<Set<ActionPluginRegistry>, Long> automatic) {
        // Totals are summed from the map values, so counts of 3 and 2 give 5; a null value fails
        // unboxing with a NullPointerException.
        this.manualSize = manual.values().stream().mapToLong(a -> a).sum();
        this.manual = manual;
        this.automaticSize = automatic.values().stream().mapToLong(a -> a).sum();
        this.automatic = automatic;
    }
}
