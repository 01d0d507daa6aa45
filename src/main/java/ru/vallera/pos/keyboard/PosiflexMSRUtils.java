package ru.vallera.pos.keyboard;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PosiflexMSRUtils {
  /**
   * Заготовка для парсинга
   */
  public static final List<Integer> CARDPREFIX = Arrays.asList(0x33, 0x37);
  /**
   * These pairs map through getLegalCode to prefix 37, suffix 63 and prefix2 59.
   */
  public static final List<Integer> CARDSUFIX = Arrays.asList(0x36, 0x33);
  public static final List<Integer> CARDPREFIX2 = Arrays.asList(0x35, 0x39);
  public static final List<Integer> CARDSUFIX2 = Arrays.asList(0x36, 0x33);
  
  /**
   * Склеивает пары кодов в один код (см. getLegalCode).
   * Если последний код не 0x33, он отбрасывается.
   * 
   * @param queue
   * @return
   */
  public static Queue<Integer> parseQueue(Integer[] queue){
    // The array must not be empty, since its last element is read first. Example:
    // {0x33,0x37,0x36,0x33} ends in 0x33, so all four are used and the result is 37, 63.
    Queue<Integer> result = new LinkedBlockingQueue<>();
    int qSize = queue.length;
    if(queue[queue.length-1] != 0x33)
      qSize = queue.length-1;
    for (int i = 0; i + 1 < qSize; i=i+2) {
      result.offer(getLegalCode(queue[i], queue[i+1]));
    }
    return result;
  }

  /**
   * Берет вторую шестнадцатеричную цифру каждого из двух кодов
   * и разбирает их сочетание как десятичное число.
   *  
   * @param firstCode
   * @param secondCode
   * @return
   */
  public static int getLegalCode(int firstCode, int secondCode ){
    // Both codes need at least two hex digits, and the second digit must be 0-9, or charAt or
    // parseInt throws. Example: 0x33, 0x37 gives "3"+"7", which is 37.
    return Integer.parseInt(Integer.toHexString(firstCode).charAt(1) + "" + Integer.toHexString(secondCode).charAt(1));
    
  }
}
