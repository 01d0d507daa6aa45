/*
 * Static helpers write timing and progress messages to one SLF4J logger at info level. Callers
 * take a start mark from getTime and later pass it to logTime or logModuleLoadingTime, which log
 * the milliseconds elapsed since that mark.
 */
package ru.vallera.pos.speed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpeedLog {
	private final static Logger log = LoggerFactory.getLogger(SpeedLog.class);
	
	public static void log(String message) {
		log.info(message);
	}
	
	public static void log(String message, Object... args) {
		log.info(message, args);
	}	

	public static void log(String message, Object args) {
		log.info(message, args);
	}	

	public static long getTime() {
		return System.currentTimeMillis();
	}
	
	public static void logTime(String message, long start, Object... args) {
		if (log.isInfoEnabled()) {
			// The guard skips the subtraction and string building when info is off; with start
			// 1000 and now 1250 the message ends in "time = 250 ms".
			long time = System.currentTimeMillis() - start;
			log.info(message + " time = " + time + " ms", args);
		}		
	}	
	
	public static void logModuleLoadingTime(String moduleName, long start) {
		if (log.isInfoEnabled()) {
			long time = System.currentTimeMillis() - start;
			log.info("Loading time of {} module = " + time + " ms", moduleName);
		}		
	}	

	public static boolean isEnabled() {
		return log.isInfoEnabled();
	}
}
