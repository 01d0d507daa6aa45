/*
 * Development test browser whose launch arguments are the plain URL plus window size and position,
 * each of which a system property can override.
 */
package ru.vallera.viki.gwt.launcher.browser.linux;

import java.util.LinkedList;
import java.util.List;

import ru.vallera.viki.gwt.launcher.browser.test.AbstractTestBrowser;

public class BrowserLinuxDevelopTest extends AbstractTestBrowser {

    public BrowserLinuxDevelopTest() {
    }

    @Override
    protected List<String> getBrowserParameters(String urlToOpen) {
        List<String> params = new LinkedList<>();
        params.add(urlToOpen);
        // The default size is computed as integer sums before joining with the comma, so an
        // 800x600 setting gives --window-size=1824,1368.
        params.add("--window-size=" + System.getProperty("viki.browser.window-size", getSettings().getWidth() + 1024 + "," + (getSettings().getHeight() + 768)));
        params.add("--window-position=" + System.getProperty("viki.browser.window-position", "0,0"));
        return params;
    }
}
