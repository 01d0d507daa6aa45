/*
 * Linux test browser that prepares the Chromium profile and empties its cache, then has RemotoBot
 * start the browser with fixed cache and user directories plus extra flags read from a file.
 */
package ru.vallera.viki.gwt.launcher.browser.linux;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.launcher.browser.test.AbstractTestBrowser;

public class BrowserLinuxTest extends AbstractTestBrowser {
    private static final Logger log = LoggerFactory.getLogger(BrowserLinuxTest.class);

    public BrowserLinuxTest() {
    }

    @Override
    protected void prepare() {
        // Runs from launch before the start command is sent, so the template Preferences file and
        // the emptied cache are in place when the browser opens.
        preparePreferences(getSettings());
        clearCashes();
    }

    private void clearCashes() {
        Path cashes = Paths.get("chromium", "cache", "Cache");
        try {
            if (Files.exists(cashes) && Files.isDirectory(cashes)) {
                FileUtils.cleanDirectory(cashes.toFile());
            }
        } catch (IOException e) {
            log.error("Unable to clear caches", e);
        }
    }

    @Override
    protected List<String> getBrowserParameters(String urlToOpen) {
        List<String> params = new ArrayList<>();
        params.add(urlToOpen);
        params.add("--disk-cache-dir=/mnt/data/tce/storage/crystal-cash/chromium/cache");
        params.add("--user-data-dir=/mnt/data/tce/storage/crystal-cash/chromium/user");
        try {
            // Each line of chromium/chromium-flags.conf becomes one argument; if the file cannot
            // be read, the error is logged and the browser starts without these flags.
            params.addAll(Files.readAllLines(Paths.get("chromium", "chromium-flags.conf"), StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.error("", e);
        }
        return params;
    }

    @Override
    protected Logger getLogs() {
        return log;
    }
}
