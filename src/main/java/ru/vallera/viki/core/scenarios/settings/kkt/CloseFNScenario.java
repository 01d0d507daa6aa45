/*
 * A UI scenario whose input and result are both Boolean; its default methods fix the start flag or
 * the result.
 */
package ru.vallera.viki.core.scenarios.settings.kkt;

import java.util.Optional;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий закрытия ФН
 */
public interface CloseFNScenario extends UIScenario<Boolean, Boolean> {

	default Optional<Boolean> closeAndShutdown() {
		return runWith(false);
	}

	default Optional<Boolean> silent() {
		return runWith(true);
	}

	/**
	 * Finishes the scenario with the result true.
	 */
	default void completeSuccessful() {
		completeScenario(true);
	}
}
