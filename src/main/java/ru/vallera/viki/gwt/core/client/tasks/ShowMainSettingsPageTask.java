/*
 * Extends ShowSettingsPageTask and changes only createGwtProxyEvent, which returns a new
 * ShowMainSettingsPageEvent wrapping this task.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.GwtProxyEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.ShowMainSettingsPageEvent;

public class ShowMainSettingsPageTask extends ShowSettingsPageTask {

   @Override
   public GwtProxyEvent createGwtProxyEvent() {
      return new ShowMainSettingsPageEvent(this);
   }
}
