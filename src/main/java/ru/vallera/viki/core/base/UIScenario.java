package ru.vallera.viki.core.base;

import java.util.Optional;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.events.RawKeyListener;
import ru.vallera.viki.gwt.UIManager;

/**
 * Интерфейс для сценария, отображаемого на экране.
 */
@FunctionalInterface
public interface UIScenario<P, R> extends Scenario<P, R>, ResumeScenario, RawKeyListener {

	void executeSynced(P parameters);

	/**
	 * Complete scenario with result, or with elseObj if result is empty, see
	 * {@link ScenarioExecutionManager#complete(Scenario, Object)}
	 */
	default void completeScenarioOrElse(Optional<R> result, R elseObj) {
		ScenarioExecutionManager.complete(this, result.orElse(elseObj));
	}

	default void completeScenarioVoidResult() {
		completeScenario(null);
	}

	/**
	 * Close the current dialog and complete scenario with result, see
	 * {@link ScenarioExecutionManager#complete(Scenario, Object)}
	 */
	default void completeScenario(R voidResult) {
		// Unlike completeScenarioOrElse, this closes the current dialog before completing.
		UIManager.getUISync().getDialogManager().closeDialog();
		ScenarioExecutionManager.complete(this, voidResult);
	}

	/**
	 * Always returns null; the real result arrives later via ScenarioExecutionManager.complete.
	 * The header is refreshed before the screen is built.
	 */
	@Override
	default R execute(P parameters) {
		if (this instanceof HeadableScenario)
			((HeadableScenario) this).updateHead();
		executeSynced(parameters);
		return null;
	}

	@Override
	default void onResume() {
		if (this instanceof HeadableScenario)
			((HeadableScenario) this).updateHead();
	}

}
