/*
 * Dialog task over TextInfo that holds a list of dialog actions plus one additional action, and
 * creates a ShowListBoxEvent wrapping itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowListBoxEvent;

public class ShowListBoxTask extends BaseDialogTask<TextInfo> {

   private List<DialogAction> actions;
   /**
    * Protected, so subclasses can read or replace it directly without going through
    * setAdditionalAction.
    */
   protected DialogAction additionalAction;

   public DialogAction getAdditionalAction() {
      return additionalAction;
   }

   public void setAdditionalAction(DialogAction additionalAction) {
      this.additionalAction = additionalAction;
   }

   public void setActions(List<DialogAction> actions) {
      this.actions = actions;
   }

   public List<DialogAction> getActions() {
      return actions;
   }

   @Override
   public GwtEvent createGwtEvent() {
      return new ShowListBoxEvent(this);
   }

   @Override
   public String toString() {
      // Only the actions list is printed, using the list's own toString, so a null list shows as
      // null and additionalAction is left out.
      return "ShowListBoxTask{" +
            "actions=" + actions +
            '}';
   }
}
