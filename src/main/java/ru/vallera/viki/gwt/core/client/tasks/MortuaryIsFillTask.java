/*
 * An Event that holds an Integer array; getCorpses returns that same array, and toString prints
 * its elements.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import java.util.Arrays;

import ru.vallera.viki.gwt.core.client.transfer.Event;

public class MortuaryIsFillTask implements Event {

   private Integer[] corpses;

   public MortuaryIsFillTask() {
   }

   public MortuaryIsFillTask(Integer[] corpses) {
      this.corpses = corpses;
   }

   public Integer[] getCorpses() {
      return corpses;
   }

   @Override
   public String toString() {
      // A null array prints as empty, while a zero-length array prints as [].
      return "MortuaryIsFillTask{corpses=" + (corpses != null ? Arrays.toString(corpses) : "empty") + '}';
   }
}
