/*
 * Shows first-start wizard pages only after the client widget reports it is ready. Each show
 * method calls show(), then blocks in uiLocker.await until fireWidgetIsReady counts the locker
 * down. After that it hands the page to the GraveDigger with a callback to the matching
 * event-source method.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.gwt.core.client.eventsources.FirstStartWizardEventSource;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.GreetingPageEntity;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.wizard.FirstStartWizardPlace;

class FirstStartWizardPlaceImpl extends HasEventSourceClientImpl<FirstStartWizardEventSource> implements FirstStartWizardPlace {

	private final GraveDigger graveDigger = new GraveDigger();
	private final VikiLocker uiLocker = new VikiLocker();

	@Override
	public String getPlaceName() {
		return "first_start_wizard";
	}

	@Override
	public void showGreeting(GreetingPageEntity page) {
		show();
		// ждём, пока виджет сообщит о готовности
		uiLocker.await();
		graveDigger.entityBorned(page, t -> getEventSourceSync().showGreetingPage(t));
	}

	@Override
	public void showFactoryTestPage(SettingsPageEntity page) {
		show();
		// Uses the same order as showGreeting: show, wait for readiness, then send the page.
		uiLocker.await();
		graveDigger.entityBorned(page, t -> getEventSourceSync().showFactoryTestPage(t));
	}

	/**
	 * Releases a thread waiting in showGreeting or showFactoryTestPage.
	 */
	public void fireWidgetIsReady() {
		uiLocker.countDown();
	}
}
