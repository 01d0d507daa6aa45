package ru.vallera.viki.core.base;

/**
 * Сценарий - зависимый режим {@link ModeScenario}
 *
 */
public interface SubModeScenario<T> extends MenuAvailableScenario {

	/**
	 * Returns the class of the ModeScenario this sub-mode belongs to.
	 */
	Class<T> getParentModeScenario();

}
