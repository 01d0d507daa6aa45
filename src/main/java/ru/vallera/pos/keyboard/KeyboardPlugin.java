package ru.vallera.pos.keyboard;

import java.util.List;
import java.util.Map;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.keylock.KeyLockEvent;
import ru.vallera.pos.msr.MSREvent;

/**
 * Prefixes, suffixes and key lock markers are given as lists of scan codes.
 */
public interface KeyboardPlugin extends HardwareModule {

  void setCardPrefix(List<Integer> cardPrefix);
  
  void setCardPrefix2(List<Integer> cardPrefix2);
  
  void setCardSufix(List<Integer> cardSufix);
  
  void setCardSufix2(List<Integer> cardSufix2);
  
  /**
   * Задает префикс замка клавиатуры
   * @param keyLockPrefix
   */
  public void setKeyLockPrefix(List<Integer> keyLockPrefix);
  
  public void setKeyLockSufix(List<Integer> keyLockSufix);
  
  /**
   * Надо ли использовать карту для определения кода позиции замка или функцианальную клавиатуру 
   * @param useKeyLockMap
   */
  public void setUseKeyLockMap(boolean useKeyLockMap);
  
  /**
   * When true, key lock positions come from getKeyLockMap.
   */
  public boolean isUseKeyLockMap();
  
  /**
   * Карта для определения кода позиции замка по коду нажатой клавиши клавиатуры замка
   * @param keyLockMap
   */
  public void setKeyLockMap(Map<String, Integer> keyLockMap);
  
  public Map<String, Integer> getKeyLockMap();
  
  void setKeyboardTimeOut(Long timeOut);
  
  void setOtherTimeOut(Long timeOut);
  
  void setMsrListener(MSREvent msrListener);
  
  void setKeyLockListener(KeyLockEvent keyLockListener);

  /**
   * The ScanCodesProcessor that receives the scan codes this plugin collects.
   */
  void setKeyboardModule(ScanCodesProcessor keyboardModule);
  
}
