/*
 * Task over a plain Info that stores four string properties, each null until its setter runs;
 * unlike several tasks here it creates no event of its own.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class LoginTask extends Task<Info> {

   /**
    * All four fields are declared in one statement and share the VikiClientProperty<String> type.
    */
   private VikiClientProperty<String> description, emptyChar, fillChar, pin;

   public VikiClientProperty<String> getDescription() {
      return description;
   }

   public void setDescription(VikiClientProperty<String> description) {
      this.description = description;
   }

   public VikiClientProperty<String> getEmptyChar() {
      return emptyChar;
   }

   public void setEmptyChar(VikiClientProperty<String> emptyChar) {
      this.emptyChar = emptyChar;
   }

   public VikiClientProperty<String> getFillChar() {
      return fillChar;
   }

   public void setFillChar(VikiClientProperty<String> fillChar) {
      this.fillChar = fillChar;
   }

   public void setPin(VikiClientProperty<String> pin) {
      this.pin = pin;
   }

   public VikiClientProperty<String> getPin() {
      return pin;
   }
}
