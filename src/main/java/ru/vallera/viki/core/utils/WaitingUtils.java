/*
 * Polls the supplier repeatedly without sleeping until it returns true or the timeout expires; it
 * is called at least once, and its last result is returned.
 */
package ru.vallera.viki.core.utils;

import java.time.Duration;
import java.util.function.Supplier;

import ru.cynelin.utils.time.Timer;

public class WaitingUtils {

   public static boolean waitForTrue(Supplier<Boolean> supplier, Duration timeout) {
       Timer startFrom = Timer.of(timeout);
       boolean result;
       do {
           result = supplier.get();
       } while (!result && startFrom.isNotExpired());
       return result;
   }

}
