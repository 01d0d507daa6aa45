package ru.vallera.viki.core.base;

/**
 * Интерфейс сценария с отображением на экране, но без объекта возврата.
 *
 * @param <P> тип входных данных
 * @see UIScenario
 */
public interface UIVoidResultScenario<P> extends UIScenario<P, Void> {

	/**
	 * Completes with a null result and closes the current dialog.
	 */
	default void completeScenario() {
		completeScenarioVoidResult();
	}

}
