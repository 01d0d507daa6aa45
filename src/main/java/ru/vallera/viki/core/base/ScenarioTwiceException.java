/*
 * Signals a repeated start of scenario class c; the message gives its fully qualified name.
 */
package ru.vallera.viki.core.base;

/**
 * Исключение повторного запуска сценария
 *
 */
public class ScenarioTwiceException extends ScenarioException {
	private static final long serialVersionUID = -3827016408482358958L;

	public ScenarioTwiceException(Class<? extends Scenario> c) {
		super(String.format("Unable to run the scenario %s twice", c.getName()));
	}

}
