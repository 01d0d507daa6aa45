/*
 * Default behaviour for scenarios started from the settings mode. An idle event returns to the
 * settings mode, a finish event completes the current scenario through the execution manager, and
 * the header shows a back button.
 */
package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.core.scenarios.settings.SettingsMode;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;

/**
 * Реализация общих методов для сценариев, запускаемых из режима настроек
 */
public interface CommonSettingsScenario extends UserEventListener, IdleEventListener, FinishEventListener, HeadableScenario {

	@Override
	default void beforeIdle() {
		IdleEventListener.super.beforeIdle();
		// Runs after the inherited default, so that handling still happens before the mode
		// changes.
		ScenarioExecutionManager.switchMode(SettingsMode.class);
	}

	@Override
	default void onFinishEvent() {
		ScenarioExecutionManager.completeCurrentScenario();
	}

	@Override
	default HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

}
