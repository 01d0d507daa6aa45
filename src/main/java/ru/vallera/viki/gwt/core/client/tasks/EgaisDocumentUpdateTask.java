/*
 * Holds EgaisDocumentUpdateInfo together with a list of footer dialog actions and two string
 * amount properties, and its createGwtEvent wraps the task itself in a WaybillUpdateEvent, so that
 * event carries this task and through it these fields.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentUpdateInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.WaybillUpdateEvent;

public class EgaisDocumentUpdateTask extends Task<EgaisDocumentUpdateInfo> implements TaskWithGwtEvent {

   private static final long serialVersionUID = -1857186981685355758L;

   /**
    * Null until setFooterActions runs; the getter returns the stored list itself, not a copy.
    */
   private List<DialogAction> footerActions;
   private VikiClientProperty<String> totalAmount;
   private VikiClientProperty<String> realTotalAmount;

   @Override
   public GwtEvent createGwtEvent() {
      return new WaybillUpdateEvent(this);
   }

   public List<DialogAction> getFooterActions() {
      return footerActions;
   }

   /**
    * Returns this so it can be chained, unlike the two amount setters below, which return void.
    */
   public EgaisDocumentUpdateTask setFooterActions(List<DialogAction> footerActions) {
      this.footerActions = footerActions;
      return this;
   }

   public VikiClientProperty<String> getTotalAmount() {
      return totalAmount;
   }

   public void setTotalAmount(VikiClientProperty<String> totalAmount) {
      this.totalAmount = totalAmount;
   }

   public VikiClientProperty<String> getRealTotalAmount() {
      return realTotalAmount;
   }

   public void setRealTotalAmount(VikiClientProperty<String> realTotalAmount) {
      this.realTotalAmount = realTotalAmount;
   }
}
