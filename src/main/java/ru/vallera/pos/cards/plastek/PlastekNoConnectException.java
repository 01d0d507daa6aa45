package ru.vallera.pos.cards.plastek;

/**
 * Exception thrown when service isn't available due to some network problems.
 */
public class PlastekNoConnectException extends PlastekException {
	/**
	 * A separate type lets callers tell network unavailability apart from a call fault.
	 */
	private static final long serialVersionUID = -2398200538028619852L;

	public PlastekNoConnectException(String message) {
		super(message);
	}
}
