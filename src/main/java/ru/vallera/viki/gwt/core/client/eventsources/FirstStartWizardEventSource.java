/*
 * Declares the first-start wizard callbacks: one shows a greeting page from its task, and one
 * shows the factory test page from a settings page task.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.core.client.tasks.first_start.GreetingPageTask;

public interface FirstStartWizardEventSource extends EventSource {

    void showGreetingPage(GreetingPageTask task);

    void showFactoryTestPage(ShowSettingsPageTask task);
}
