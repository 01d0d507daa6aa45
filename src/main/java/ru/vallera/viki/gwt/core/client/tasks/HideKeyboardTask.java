/*
 * Implements TaskWithGwtEvent directly instead of extending Task, so it holds no info payload; it
 * only produces a HideKeyboardEvent around itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.HideKeyboardEvent;

public class HideKeyboardTask implements TaskWithGwtEvent {

   @Override
   public GwtEvent createGwtEvent() {
      return new HideKeyboardEvent(this);
   }

   @Override
   public String toString() {
      return "HideKeyboardTask";
   }
}
