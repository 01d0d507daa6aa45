/*
 * Outcome kinds with codes 0 to 3; toString gives one-letter tags, while NO_CONNECTION falls to
 * the default branch and yields an empty string.
 */
package ru.vallera.pos.cards.types;

public enum ResultType {

	SUCCEED(0),
	NO_CONNECTION(1),
	ERROR(2),
	WARNING(3);

	public final int code;

	private ResultType(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		String result = "";
		switch (this) {
			case ERROR:
				result = "E";
				break;
			case SUCCEED:
				result = "S";
				break;
			case WARNING:
				result = "W";
				break;
			default:
				break;
		}
		return result;
	}

}
