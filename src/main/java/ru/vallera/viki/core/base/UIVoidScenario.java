/*
 * Screen scenario without parameters or result: executeSynced(Void) ignores its argument and calls
 * executeSynced(), and requireParams reports false.
 */
package ru.vallera.viki.core.base;

/**
 *
 * Этот интерфейс делает {@link #requireParams()} UIScenario == false...
 *
 */
public interface UIVoidScenario extends UIScenario<Void, Void> {

	void executeSynced();

	default void completeScenario() {
		completeScenarioVoidResult();
	}

	@Override
	default boolean requireParams() {
		return false;
	}

	@Override
	default void executeSynced(Void voidParameter) {
		executeSynced();
	}

}
