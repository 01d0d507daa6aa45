package ru.vallera.pos.keyboard;

import ru.vallera.pos.HardwareModule;

public interface Keyboard extends HardwareModule { 

  /**
   * возвращает является ли клавиша subtotal обычной клавишей или ctrl сочетанием для перехода в режим ручных скидок
   * @return boolean
   */
  boolean useSubtotal();
  
  /**
   * The mask of keyboardLock decides which inputs are blocked.
   */
  void lockKeyboard(KeyboardLock keyboardLock);
  void unlockKeyboard();
    
  KeyboardLock getKeyboardLock();
  
}
