/*
 * Shifts place client bound to a ShiftsEventSource, with commands to open and close a shift, cash
 * in, cash out and run the banner action.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.ShiftsEventSource;

public interface ShiftsPlaceClient extends Client, HasEventSourceClient<ShiftsEventSource> {

    void doOpenShift();

    void doCloseShift();

    void doCashIn();

    void doCashOut();

    void doBannerAction();

}
