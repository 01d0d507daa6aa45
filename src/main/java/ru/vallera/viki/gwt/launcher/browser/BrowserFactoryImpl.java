/*
 * Picks and builds the one Browser for this run from test mode, standalone mode, operating system
 * and develop mode. It then hands that browser the UI settings and port given at construction. The
 * constructor reads browser settings once and registers the factory with BundleManager under
 * BrowserFactory, so it can be looked up later. createBrowser caches its choice in a field, and
 * getBrowserVersion reads that cached browser, so createBrowser must run first.
 */
package ru.vallera.viki.gwt.launcher.browser;

import org.apache.commons.lang3.SystemUtils;

import ru.vallera.bundles.BundleManager;
import ru.vallera.pos.settings.BrowserSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.browser.embedded.BrowserCef;
import ru.vallera.viki.gwt.launcher.browser.embedded.CustomBrowser;
import ru.vallera.viki.gwt.launcher.browser.linux.BrowserLinuxDevelop;
import ru.vallera.viki.gwt.launcher.browser.linux.BrowserLinuxDevelopTest;
import ru.vallera.viki.gwt.launcher.browser.linux.BrowserLinuxProduction;
import ru.vallera.viki.gwt.launcher.browser.linux.BrowserLinuxTest;
import ru.vallera.viki.gwt.launcher.browser.test.TestBrowser;
import ru.vallera.viki.gwt.launcher.browser.windows.BrowserWindowsDevelop;
import ru.vallera.viki.gwt.launcher.browser.windows.BrowserWindowsProduction;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.DebugUtils;

class BrowserFactoryImpl implements BrowserFactory {
	private final LauncherUIInfo settings;
	private final int port;
	private final BrowserSettings browserSettings;
	/**
	 * Null until the first createBrowser call; later calls reuse this instance.
	 */
	private Browser browser;

	BrowserFactoryImpl(final LauncherUIInfo settings, final int port) {
		this.settings = settings;
		this.port = port;
		browserSettings = SettingsManager.getSettings(BrowserSettings.class);
		BundleManager.add(BrowserFactory.class, this);
	}

	@Override
	public Browser createBrowser() {
		// Test mode is checked first, so it wins over standalone mode; for example a standalone
		// test run on Linux in develop mode gets BrowserLinuxDevelopTest.
		if (null == browser) {
			final var testSettings = SettingsManager.getSettings(TestSettings.class);
			if (testSettings.isTestMode()) {
				if (SystemUtils.IS_OS_WINDOWS) {
					browser = new TestBrowser(SettingsManager.getSettings(TestSettings.class).isHeadlessMode());
				} else if (DebugUtils.isDevelopMode()) {
					browser = new BrowserLinuxDevelopTest();
				} else {
					browser = new BrowserLinuxTest();
				}
			} else if (StartProductInfo.getInstance().isStandalone()) {
				if (browserSettings.isCustomBrowser()) {
					browser = new CustomBrowser();
				} else {
					browser = new BrowserCef();
				}
			} else if (SystemUtils.IS_OS_WINDOWS) {
				if (DebugUtils.isDevelopMode()) {
					browser = new BrowserWindowsDevelop();
				} else {
					browser = new BrowserWindowsProduction();
				}
			} else {
				if (DebugUtils.isDevelopMode()) {
					browser = new BrowserLinuxDevelop();
				} else {
					browser = new BrowserLinuxProduction();
				}
			}
		}

		// Runs on every call, not only the first, so each call repeats setup on the cached
		// browser.
		browser.setup(settings, port);
		return browser;
	}

	@Override
	public String getBrowserVersion() {
		return browser.getVersion();
	}
}
