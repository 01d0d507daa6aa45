/*
 * Starts and stops the production browser through the gwt-browser.sh script in a fixed directory,
 * after seeding the Chromium profile and emptying its cache. setup must be called first to store
 * the screen settings and server port that launch uses. Each script run is started without waiting
 * for it, and a pooled thread copies its merged output into the debug log until the stream closes.
 * The version is read from chromium-browser --version through the shared CommandLineService.
 */
package ru.vallera.viki.gwt.launcher.browser.linux;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.browser.Browser;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.commandline.CommandLineService;

public class BrowserLinuxProduction extends BrowserLinux implements Browser {

	private static final Logger log = LoggerFactory.getLogger(BrowserLinux.class);

	/**
	 * Папка где лежит скрипт gwt-browser.sh
	 */
	private static final String BROWSER_DIR = "/mnt/data/tce/storage/crystal-cash/";

	/**
	 * Имя скрипта
	 */
	private static final String GWT_BROWSER_SH = "gwt-browser.sh";

	/**
	 * Threads that drain script output: the SynchronousQueue hands each task straight to a thread,
	 * up to 20 at once, with extra idle threads ending after 30 seconds; beyond that limit execute
	 * rejects the task.
	 */
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 20, 30, TimeUnit.SECONDS,
			new SynchronousQueue<>());

	private LauncherUIInfo settings;

	/**
	 * Used by launch until setup replaces it.
	 */
	private int port = 8081;

	public BrowserLinuxProduction() {
	}

	@Override
	public void launch() {
		// The profile and cache are prepared before the script starts the browser with the port,
		// for example gwt-browser.sh start 8081.
		preparePreferences(settings);
		clearCashes();
		runProcess(BROWSER_DIR, GWT_BROWSER_SH, "start", String.valueOf(port));
	}

	private void clearCashes() {
		// The path is relative to the working directory; only the contents are removed, and a
		// failure is logged so launch still goes on.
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
	public void stop(int code) {
		// Any Throwable, including a rejected output-reader task, is logged, so stop never throws.
		try {
			runProcess(BROWSER_DIR, GWT_BROWSER_SH, "stop");
		} catch (Throwable e) {
			log.error("Error on stop browser", e);
		}
	}

	@Override
	public void setup(LauncherUIInfo settings, int port) {
		this.settings = settings;
		this.port = port;
	}

	@Override
	public String getVersion() {
		try {
			return VikiBundleManager.<CommandLineService>getBean(CommandLineService.class)
					.execCommand("chromium-browser --version", 10_000L)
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

	private void runProcess(String browserDir, String browserPath, String... browserParams) {
		String fullBrowserPath = browserDir + browserPath;
		List<String> command = new ArrayList<>();
		command.add(fullBrowserPath);
		Collections.addAll(command, browserParams);
		// Stderr is merged into stdout so that one reader thread drains both, and the script runs
		// with browserDir as its working directory.
		ProcessBuilder processBuilder = new ProcessBuilder(command).redirectErrorStream(true);

		File directory = new File(browserDir);
		processBuilder.directory(directory);
		try {
			// browserParams[0] names the action in the log message, so at least one parameter is
			// required.
			log.debug("{} browser: exec '{}' in path '{}'", StringUtils.capitalize(browserParams[0]), String.join(" ", command), browserDir);
			Process process = processBuilder.start();
			EXECUTOR.execute(() -> {
				try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
					String s;
					while ((s = br.readLine()) != null) {
						log.debug(s);
					}
				} catch (IOException ioException) {
					log.error(ioException.getMessage(), ioException);
				}
			});
		} catch (IOException e) {
			log.error("Unable to run command {} with params {}", fullBrowserPath, browserParams, e);
			throw new IllegalStateException("Unable to start browser.", e);
		}
	}

	@Override
	protected Logger getLogs() {
		return log;
	}
}
