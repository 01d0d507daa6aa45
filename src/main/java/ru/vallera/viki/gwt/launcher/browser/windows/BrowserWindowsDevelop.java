/*
 * Development launcher that starts Chrome from its usual x86 install folder in incognito mode,
 * showing the local app on the configured port.
 */
package ru.vallera.viki.gwt.launcher.browser.windows;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class BrowserWindowsDevelop extends BrowserWindowsBase {

    @Override
    protected List<String> createRunString() {
        return Arrays.asList(
                BROWSER_PATH.toString(),
                System.getProperty("viki.browser.mode", "--app=") + "http://localhost:" + port,
                "--enable-leak-detection",
                "--crash-on-failure",
                "--incognito"
        );
    }

    @Override
    public Path getDefaultBrowserPath() {
        return Paths.get("C:", "Program Files (x86)", "Google", "Chrome", "Application", "chrome.exe").toAbsolutePath();
    }
}
