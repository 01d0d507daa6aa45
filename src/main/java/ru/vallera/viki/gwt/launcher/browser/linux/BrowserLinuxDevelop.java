/*
 * Launches Chrome directly for development, pointing it at the local server port stored by setup,
 * and reports the browser version by running a command through the shared CommandLineService.
 * setup must run before launch, otherwise the URL uses port 0. The started process is not kept, so
 * nothing in this class stops it.
 */
package ru.vallera.viki.gwt.launcher.browser.linux;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.browser.Browser;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.commandline.CommandLineService;

public class BrowserLinuxDevelop implements Browser {
    private static final Logger log = LoggerFactory.getLogger(Browser.class);

    private int port;

    public BrowserLinuxDevelop() {
    }

    @Override
    public void launch() {
        ProcessBuilder processBuilder = new ProcessBuilder(createRunString());
        processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
        try {
            // The process handle is dropped, and its output goes to this process's own streams.
            processBuilder.start();
        } catch (IOException e) {
            log.error("Unable to run browser ", e);
            throw new IllegalStateException("Unable to start browser.", e);
        }
    }

    @Override
    public void setup(LauncherUIInfo settings, int port) {
        this.port = port;
    }

    @Override
    public String getVersion() {
        try {
            // Takes the first output line that starts with "Chromium " and returns the text up to
            // the next space, so "Chromium 90.0.1 built" yields "90.0.1"; the fallback string is
            // returned when no line matches or the command throws CommandLineException.
            return VikiBundleManager.<CommandLineService>getBean(CommandLineService.class)
                                    .execCommand("google-chrome-stable --version", 10_000L)
                                    .stream()
                                    .filter(s -> StringUtils.startsWith(s, "Chromium "))
                                    .map(s -> StringUtils.substringBetween(s, "Chromium ", " "))
                                    .findFirst()
                                    .orElse("Не известно");
        } catch (CommandLineException e) {
            log.warn("Can't detect browser version", e);
            return "Не известно";
        }
    }

    private List<String> createRunString() {
        return Arrays.asList("google-chrome-stable",
                System.getProperty("viki.browser.mode", "--app=") + "http://localhost:" + port);
    }
}
