/*
 * Callback form of the subtotal query: the answer arrives through UseSubtotal.onSuccess instead of
 * as a return value.
 */
package ru.vallera.pos.keyboard;

import ru.vallera.pos.GetExecutor;

public interface KeyboardAsync {

  public static interface UseSubtotal extends GetExecutor {
    void onSuccess(boolean useSubtotal);
  }
  
  void useSubtotal(UseSubtotal callback);

}
