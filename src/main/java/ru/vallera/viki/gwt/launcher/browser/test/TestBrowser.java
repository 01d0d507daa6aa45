/*
 * RemotoBot test browser that opens the URL either headless or as an app window, sized to the
 * screen settings plus window borders.
 */
package ru.vallera.viki.gwt.launcher.browser.test;

import java.util.LinkedList;
import java.util.List;

public class TestBrowser extends AbstractTestBrowser {

	private static final int BORDER_WIDTH = 16;
	private static final int BORDER_HEIGHT = 58;

	private final boolean headless;

	public TestBrowser(boolean headless) {
		this.headless = headless;
	}

	@Override
	protected List<String> getBrowserParameters(String urlToOpen) {
		List<String> params = new LinkedList<>();
		if (headless) {
			params.add("--headless");
			params.add(urlToOpen);
		} else {
			params.add("--app=" + urlToOpen);
		}
		// The border sizes are added before joining with the comma, so a 1024x768 setting gives
		// --window-size=1040,826 unless the property overrides it.
		params.add("--window-size=" + System.getProperty(
				"viki.browser.window-size",
				getSettings().getWidth() + BORDER_WIDTH + "," + (getSettings().getHeight() + BORDER_HEIGHT)));
		params.add("--window-position=" + System.getProperty("viki.browser.window-position", "0,0"));
		params.add("--no-sandbox");
		return params;
	}

}
