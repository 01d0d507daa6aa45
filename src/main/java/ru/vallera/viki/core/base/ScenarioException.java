/*
 * Unchecked exception for scenario failures, with helpers that wrap any throwable without double
 * wrapping and unwrap it again.
 */
package ru.vallera.viki.core.base;

/**
 * Исключение, возникающие в работе сценариев
 *
 */
public class ScenarioException extends RuntimeException {
	private static final long serialVersionUID = 1119068644656669664L;

	public ScenarioException() {
	}

	/**
	 * Reuses the cause's message; e must not be null.
	 */
	public ScenarioException(Throwable e) {
		super(e.getMessage(), e);
	}

	public ScenarioException(String message, Throwable cause) {
		super(message, cause);
	}

	public ScenarioException(String message) {
		super(message);
	}

	public static ScenarioException wrap(Throwable e) {
		return e instanceof ScenarioException ? (ScenarioException) e : new ScenarioException(e);
	}

	/**
	 * Returns the cause only for a ScenarioException that has one, otherwise t itself.
	 */
	public static Throwable unwrap(Throwable t) {
		return t instanceof ScenarioException && t.getCause() != null ? t.getCause() : t;
	}

}
