/*
 * Consumer of queued scan codes. Keyboard and scanner input arrive through separate methods, and
 * only the scanner path returns a boolean and may throw KeyboardException.
 */
package ru.vallera.pos.keyboard;

import java.util.Queue;

import ru.vallera.pos.keyboard.exception.KeyboardException;

public interface ScanCodesProcessor {

  void processKeyboard(Queue<Integer> keyCodes);
  boolean processScanner(Queue<Integer> keyCodes) throws KeyboardException;
  long getScannerTimeStamp();
  void logError(Queue<Integer> keyCodes, Exception ex);
  
  void clear();
  
}
