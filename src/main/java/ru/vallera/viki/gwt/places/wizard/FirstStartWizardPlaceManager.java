/*
 * Declares the first-start wizard's two pages: a greeting built from its entity and a factory test
 * page built from a settings page entity.
 */
package ru.vallera.viki.gwt.places.wizard;

import ru.vallera.viki.gwt.entities.GreetingPageEntity;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

/**
 * Управление мастером первого запуска
 *
 */
public interface FirstStartWizardPlaceManager extends DefaultPlaceManager {
  void showGreeting (GreetingPageEntity greetingPageEntity);

  void showFactoryTestPage (SettingsPageEntity settingsPageEntity);
}
