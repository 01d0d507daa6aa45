/*
 * Unchecked exception carrying only a message, visible within this package.
 */
package ru.vallera.viki.touch.daemons;

@SuppressWarnings("serial")
class UtmTokenException extends RuntimeException {
	UtmTokenException(String message) {
		super(message);
	}
}
