package ru.vallera.viki.gwt.launcher.browser.test;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.browser.Browser;
import ru.vallera.viki.gwt.launcher.browser.linux.BrowserLinux;

public abstract class AbstractTestBrowser extends BrowserLinux implements Browser {

	private RemotoBotConnector remotoBotConnector;
	private LauncherUIInfo settings;
	private int port;

	private static final Logger log = LoggerFactory.getLogger(AbstractTestBrowser.class);

	protected abstract List<String> getBrowserParameters(String urlToOpen);

	protected void prepare() {
	}

	protected final LauncherUIInfo getSettings() {
		return settings;
	}

	@Override
	public String getVersion() {
		// No version is detected for remote browsers, so callers get null.
		return null;
	}

	@Override
	public void setup(LauncherUIInfo settings, int port) {
		this.settings = settings;
		this.port = port;
		remotoBotConnector = new RemotoBotConnector();
		try {
			// A failure is logged rather than thrown, so setup completes even when RemotoBot
			// cannot be reached; launch then fails instead.
			remotoBotConnector.stopBrowser();
		} catch (Exception e) {
			log.error("Unable to stop browser", e);
		}
	}

	@Override
	public void launch() {
		prepare();
		try {
			remotoBotConnector.startBrowser(getBrowserParameters("http://localhost:" + port));
		} catch (Exception e) {
			throw new IllegalStateException("Не запущен RemotoBot", e);
		}
	}

	@Override
	public void stop(int code) {
		try {
			remotoBotConnector.stopBrowser();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	@Override
	protected Logger getLogs() {
		return log;
	}
}
