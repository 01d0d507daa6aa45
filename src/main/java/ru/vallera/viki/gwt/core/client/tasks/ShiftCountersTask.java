/*
 * Task over ShiftCountersInfo whose proxy-event factory wraps the task in a new
 * ShiftCountersEvent; it stores no fields of its own.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dto.ShiftCountersInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.GwtProxyEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.ShiftCountersEvent;

public class ShiftCountersTask extends Task<ShiftCountersInfo> implements TaskWithGwtProxyEvent {

   @Override
   public GwtProxyEvent createGwtProxyEvent() {
      return new ShiftCountersEvent(this);
   }
}
