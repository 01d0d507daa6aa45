/*
 * fromString maps exactly "Running" and "Stopped", case-sensitive; every other value becomes
 * ABSENT.
 */
package ru.vallera.pos.fiscalprinter.mercury.connector;

public enum ServiceState {
	ABSENT,
	RUNNING,
	STOPPED;

	public static ServiceState fromString(String value) {
		switch (value) {
			case "Running":
				return RUNNING;
			case "Stopped":
				return STOPPED;
			default:
				return ABSENT;
		}
	}
}
