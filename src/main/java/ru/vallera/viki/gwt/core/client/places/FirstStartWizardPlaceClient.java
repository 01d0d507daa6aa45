/*
 * First-start wizard place client: a Client bound to a FirstStartWizardEventSource whose only
 * addition is a signal that its widget is ready.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.FirstStartWizardEventSource;

public interface FirstStartWizardPlaceClient extends Client, HasEventSourceClient<FirstStartWizardEventSource> {

    void fireWidgetIsReady();
}
