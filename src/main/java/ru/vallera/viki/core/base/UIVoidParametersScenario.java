package ru.vallera.viki.core.base;

/**
 *
 * Этот интерфейс делает {@link #requireParams()} UIScenario == false...
 *
 */
public interface UIVoidParametersScenario<R> extends UIScenario<Void, R> {

	void executeSynced();

	@Override
	default void executeSynced(Void parameters) {
		executeSynced();
	};

	/**
	 * Lets the scenario run without parameters; a Void argument can only be null.
	 */
	@Override
	default boolean requireParams() {
		return false;
	}

}
