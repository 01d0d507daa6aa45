package ru.vallera.viki.core.base;

/**
 *
 * Этот интерфейс делает {@link #requireParams()} Scenario == false...
 *
 */
public interface VoidParametersScenario<R> extends Scenario<Void, R> {

	R execute();

	@Override
	default R execute(Void voidParameter) {
		return execute();
	}

	/**
	 * Parameters are optional; the Void argument is ignored.
	 */
	@Override
	default boolean requireParams() {
		return false;
	}

}
