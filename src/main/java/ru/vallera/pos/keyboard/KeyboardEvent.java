/*
 * Listener for keyboard input with one callback per key class, seven in all. Each callback
 * receives the typed key object from the datastruct package, so an implementer handles every kind
 * of key through its own method.
 */
package ru.vallera.pos.keyboard;

import ru.vallera.pos.keyboard.datastruct.AlphaNumericKey;
import ru.vallera.pos.keyboard.datastruct.ControlKey;
import ru.vallera.pos.keyboard.datastruct.FunctionKey;
import ru.vallera.pos.keyboard.datastruct.GoodsKey;
import ru.vallera.pos.keyboard.datastruct.ManualAdvActionKey;
import ru.vallera.pos.keyboard.datastruct.PaymentKey;
import ru.vallera.pos.keyboard.datastruct.UnmappedKey;

public interface KeyboardEvent { 
  
  public abstract void eventUnmappedKey(UnmappedKey key);
    
  public abstract void eventAlphaNumericKey(AlphaNumericKey key);
    
  public abstract void eventControlKey(ControlKey key);
    
  public abstract void eventFunctionKey(FunctionKey key);
    
  public abstract void eventGoodsKey(GoodsKey key);
    
  public abstract void eventPaymentKey(PaymentKey key);
    
  public abstract void eventManualAdvActionKey(ManualAdvActionKey key);
  

}
