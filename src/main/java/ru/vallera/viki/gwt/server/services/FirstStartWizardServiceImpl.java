/*
 * First-start wizard servlet: the wizard client, using this object as its event source, pushes
 * greeting and settings page tasks to the UI through sendEvent. The UI's readiness notice goes
 * back to the client through fireWidgetIsReady.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.FirstStartWizardEventSource;
import ru.vallera.viki.gwt.core.client.places.FirstStartWizardPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.core.client.tasks.first_start.GreetingPageTask;
import ru.vallera.viki.gwt.server.rpc.FirstStartWizardService;

public class FirstStartWizardServiceImpl extends
        EventSourceService<FirstStartWizardPlaceClient, FirstStartWizardEventSource> implements
        FirstStartWizardService, FirstStartWizardEventSource {

    public FirstStartWizardServiceImpl() {
        super(GwtUIClient::getFirstStartWizardPlaceClient);
    }

    @Override
    protected FirstStartWizardEventSource getInvoker() {
        return this;
    }

    @Override
    public void showGreetingPage(GreetingPageTask task) {
        sendEvent(task);
    }

    @Override
    public void showFactoryTestPage(ShowSettingsPageTask task) {
        sendEvent(task);
    }

    @Override
    public void fireWidgetIsReady() {
        // Unlike the show methods, which may queue, this call goes straight to the client obtained
        // from getClientSync.
        getClientSync().fireWidgetIsReady();
    }

}
