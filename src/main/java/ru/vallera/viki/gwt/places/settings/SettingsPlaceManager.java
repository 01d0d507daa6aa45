/*
 * Declares the two settings views: the main page from its entity and one settings page from a page
 * entity.
 */
package ru.vallera.viki.gwt.places.settings;

import ru.vallera.viki.gwt.entities.settings.SettingsMainPageEntity;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface SettingsPlaceManager extends DefaultPlaceManager {
  void showMainPage (SettingsMainPageEntity entity);

  void showSettingPage (SettingsPageEntity pageEntity);
}
