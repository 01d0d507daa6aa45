/*
 * Starts an external Chromium browser as a separate process in app mode on the local HTTP port,
 * and shuts the whole application down when that process ends. It extends BrowserWindowsBase,
 * taking BROWSER_PATH and port from there. The constructor sets BROWSER_PATH from browser settings
 * or a path under APPDATA, and launch builds the command with createRunString.
 */
package ru.vallera.viki.gwt.launcher.browser.embedded;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.BrowserSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.launcher.browser.windows.BrowserWindowsBase;

public class CustomBrowser extends BrowserWindowsBase {
	protected static final Logger log = LoggerFactory.getLogger(CustomBrowser.class);
	private final BrowserSettings browserSettings;

	public CustomBrowser() {
		browserSettings = SettingsManager.getSettings(BrowserSettings.class);
		// orElse evaluates its argument eagerly, so getDefaultBrowserPath runs even when a path is
		// configured.
		BROWSER_PATH = Optional.ofNullable(browserSettings.getBrowserPath()).orElse(getDefaultBrowserPath());

	}

	@Override
	public void launch() {
		final List<String> out = createRunString();
		final ProcessBuilder processBuilder = new ProcessBuilder(out);
		processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
		processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
		// The browser's own folder becomes the working directory.
		final File directory = BROWSER_PATH.getParent().toFile();
		processBuilder.directory(directory);

		try {
			final Process process = processBuilder.start();
			BrowserCef.writePID();
			final String commandLine = String.join(" ", out);
			log.debug("Browser process has run in directory {}: {}", directory.getAbsolutePath(), commandLine);

			// Shutdown sits in finally, so it runs both on normal exit and when waiting fails.
			CoreExecutor.runAsync(() -> {
				try {
					process.waitFor();
				} catch (final Exception e) {
					throw new IllegalStateException("Cannot waitFor browser process.", e);
				} finally {
					log.debug("Try to shutdown POS application");
					RegistratorImpl.getManagerInstance().getUIManagerSync().getCoreManager().doShutdown();
				}
			}, "CustomBrowser");
		} catch (Exception e) {
			throw new IllegalStateException("Cannot execute browser.", e);
		}

	}

	@Override
	public String getVersion() {
		return "Не известно";
	}

	@Override
	protected List<String> createRunString() {

		final List<String> result = new ArrayList<>(Arrays.asList(
			BROWSER_PATH.toString(),
			"--app=http://localhost:" + port));

		final List<String> params = browserSettings.getBrowserParams();

		// Configured params replace the defaults entirely; an empty list yields only the path and
		// the --app flag.
		if (params != null) {
			result.addAll(params);
		} else {
			result.addAll(Arrays.asList(
				"--window-size=1040,804",
				"--force-device-scale-factor",
				"--overscroll-history-navigation=0",
				"--disable-translate",
				"--disable-infobars",
				"--disable-suggestions-service",
				"--disable-save-password-bubble",
				"--disable-device-discovery-notifications",
				"--disable-sync-preferences",
				"--no-first-run"));
		}

		return result;
	}

	@Override
	public Path getDefaultBrowserPath() {
		// String concatenation turns an unset APPDATA into the text null at the start of the path.
		return Paths.get(System.getenv().get("APPDATA") + "/../local/Chromium/Application/chrome.exe");
	}
}
