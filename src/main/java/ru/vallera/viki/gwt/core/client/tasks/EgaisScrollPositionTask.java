/*
 * Task over EgaisScrollPositionInfo that produces an EgaisScrollPositionEvent wrapping itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.EgaisScrollPositionInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EgaisScrollPositionEvent;

public class EgaisScrollPositionTask extends Task<EgaisScrollPositionInfo> implements TaskWithGwtEvent {

   /**
    * Leaves the info unset, while the other constructor stores it through the inherited setInfo.
    */
   public EgaisScrollPositionTask() {
   }

   public EgaisScrollPositionTask(EgaisScrollPositionInfo info) {
      setInfo(info);
   }

   @Override
   public GwtEvent createGwtEvent() {
      return new EgaisScrollPositionEvent(this);
   }
}
