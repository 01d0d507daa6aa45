/*
 * Forwards mode changes and tasks to the UI through a ModeChanger supplied once via
 * setModeChanger. It remembers the last place, so a mode change is issued only when the place
 * differs.
 */
package ru.vallera.viki.gwt.eventbus;

import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.commons.ModeChanger;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;

/**
 * Проверяет текущий режим поверхответчика перед отправкой задач.
 *
 */
public class ToUIEventBus {

   private final VikiValueAwaiter<ModeChanger> modeChanger = new VikiValueAwaiter<>("ToUIEventBus ModeChanger");
   private String currentPlace;

   public synchronized void doModeChange(String place) {
      // Synchronized with the other overload, so checking and updating currentPlace cannot
      // interleave between callers.
      if (currentPlace == null || !currentPlace.equals(place)) {
         currentPlace = place;
         modeChanger.waitFor().doChangeMode(place);
      }
   }

   public void setModeChanger(ModeChanger modeChanger) {
      this.modeChanger.setIfEmpty(modeChanger);
   }

   public synchronized void doModeChange(String placeName, TaskWithGwtEvent task) {
      // Same place: the task is only sent. A new place is recorded first, then the mode change
      // carries the task.
      if (currentPlace != null && currentPlace.equals(placeName)) {
         this.modeChanger.waitFor().send(task);
      } else {
         currentPlace = placeName;
         this.modeChanger.waitFor().doChangeMode(placeName, task);
      }
   }
}
