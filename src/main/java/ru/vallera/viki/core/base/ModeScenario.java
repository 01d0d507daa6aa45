/*
 * Makes a scenario act as an application mode: activate hands it to
 * ScenarioExecutionManager.switchMode. Both execute and onResume refresh the header and call
 * showMode before their own hook.
 */
package ru.vallera.viki.core.base;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.RawKeyListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;

/**
 * Сценарий, используемый в качестве режима приложения.
 */
public interface ModeScenario extends VoidScenario, UserEventListener, IdleEventListener, ResumeScenario, HeadableScenario, MenuAvailableScenario, RawKeyListener {

	default void onActivateMode() {};
	
	default void onDeactivateMode() {};

	default void showMode() {};

	/**
	 * Modes show the main menu button by default.
	 */
	@Override
	default HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.MENU;
	}

	/**
	 * Resume calls onResumeMode instead of onActivateMode, so activation-only work is not
	 * repeated.
	 */
	@Override
	default void onResume() {
		updateHead();
		showMode();
		onResumeMode();
	}
	
	default void onResumeMode() {};
	
	@Override
	default void execute() {
		updateHead();
		showMode();
		onActivateMode();
	}
	
	default void activate() {
		ScenarioExecutionManager.switchMode(this);
	}

}
