/*
 * Task over ShiftInfo that only adds a proxy-event factory, returning a new ShiftInfoEvent built
 * around this task.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dto.ShiftInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.GwtProxyEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.ShiftInfoEvent;

public class ShiftInfoTask extends Task<ShiftInfo> implements TaskWithGwtProxyEvent {

   @Override
   public GwtProxyEvent createGwtProxyEvent() {
      return new ShiftInfoEvent(this);
   }
}
