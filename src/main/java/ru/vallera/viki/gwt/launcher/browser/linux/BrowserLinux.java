/*
 * Base for Linux browser launchers that use a Chromium profile: subclasses supply a logger through
 * getLogs, and preparePreferences seeds the profile's Preferences file from a size-specific
 * template before the browser starts.
 */
package ru.vallera.viki.gwt.launcher.browser.linux;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;

import ru.vallera.viki.gwt.launcher.LauncherUIInfo;

public abstract class BrowserLinux {
	protected abstract Logger getLogs();

	/**
	 * Копирует файл preferences в нужное место. Если файл не смог скопирован -
	 * кидается exception
	 */
	protected void preparePreferences(LauncherUIInfo settings) {
		// An existing profile file is kept as is, so a later size change does not replace it.
		if (Files.exists(GWT_BROWSER_PREFERENCES)) {
			return;
		}

		// The template is chosen by screen size, relative to the working directory; a 1024x768
		// setting gives chromium/templates/Preferences.1024x768.
		Path sourcePreferences = Paths.get("chromium", "templates",
				"Preferences." + settings.getWidth() + "x" + settings.getHeight());
		try {
			Files.copy(sourcePreferences, GWT_BROWSER_PREFERENCES, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			getLogs().error("Unable to prepare preferences {}", sourcePreferences, e);
			throw new IllegalStateException("Unable to start browser.", e);
		}
	}

	private static final Path GWT_BROWSER_PREFERENCES = Paths.get("chromium", "user", "Default", "Preferences");

}
