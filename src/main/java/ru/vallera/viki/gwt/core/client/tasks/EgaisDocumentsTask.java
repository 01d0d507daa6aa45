/*
 * Carries a list of EgaisDocumentGroup entries next to a plain Info, and each createGwtEvent call
 * wraps the task in a new WaybillItemsEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentGroup;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.WaybillItemsEvent;

public class EgaisDocumentsTask extends Task<Info> implements TaskWithGwtEvent {

   /**
    * Starts as an empty ArrayList, so getGroups is non-null unless setGroups is given null;
    * setGroups replaces the list rather than copying into it.
    */
   private List<EgaisDocumentGroup> groups = new ArrayList<>();

   public List<EgaisDocumentGroup> getGroups() {
      return groups;
   }

   public EgaisDocumentsTask setGroups(List<EgaisDocumentGroup> groups) {
      this.groups = groups;
      return this;
   }

   @Override
   public GwtEvent createGwtEvent() {
      return new WaybillItemsEvent(this);
   }
}
