/*
 * Holds the list of advertising action types returned by a provider, filled from varargs or from a
 * collection at construction.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ru.vallera.ERPIntegration.discounts.model.xml.imp.AdvertisingActionType;

public class AdvertisingActionProviderResult {

    private List<AdvertisingActionType> advertisingActions = new ArrayList<>();

    public AdvertisingActionProviderResult() {
        // no-op
    }

    /**
     * Copies the given elements into its own list, so later changes to the caller's array or
     * collection do not reach this result.
     */
    public AdvertisingActionProviderResult(AdvertisingActionType... advertisingActions) {
        this();
        this.advertisingActions.addAll(Arrays.asList(advertisingActions));
    }

    public AdvertisingActionProviderResult(Collection<AdvertisingActionType> advertisingActions) {
        this();
        this.advertisingActions.addAll(advertisingActions);
    }

    public List<AdvertisingActionType> getAdvertisingActions() {
        return advertisingActions;
    }

}
