/*
 * Entry task over InputDialogInfo that adds a main-button enable flag, a forbidden string property
 * and a hide action, and whose createGwtEvent returns a ShowInputDialogEvent wrapping itself.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowInputDialogEvent;

public class ShowInputDialogTask extends AbstractEntryTask<InputDialogInfo> {

   private static final long serialVersionUID = -1159597498689016333L;
    /**
     * Null until setEnabledMainButton runs; a null field is distinct from a property holding
     * false.
     */
    private VikiClientProperty<Boolean> enabledMainButton;
   /**
    * Only stored and returned here; nothing in this class reads or applies its value.
    */
   private VikiClientProperty<String> forbidden;
   private DialogAction hideAction;

   @Override
   public GwtEvent createGwtEvent() {
      return new ShowInputDialogEvent(this);
   }

   public VikiClientProperty<Boolean> getEnabledMainButton() {
      return enabledMainButton;
   }

   /**
    * Setters return this, so calls chain, for example new
    * ShowInputDialogTask().setEnabledMainButton(p).setHideAction(a).
    */
   public ShowInputDialogTask setEnabledMainButton(VikiClientProperty<Boolean> enabledMainButton) {
      this.enabledMainButton = enabledMainButton;
      return this;
   }

    public ShowInputDialogTask setForbidden(VikiClientProperty<String> forbidden) {
        this.forbidden = forbidden;
        return this;
    }

    public VikiClientProperty<String> getForbidden() {
        return forbidden;
    }

   public DialogAction getHideAction() {
      return hideAction;
   }

   public ShowInputDialogTask setHideAction(DialogAction hideAction) {
      this.hideAction = hideAction;
      return this;
   }
}
