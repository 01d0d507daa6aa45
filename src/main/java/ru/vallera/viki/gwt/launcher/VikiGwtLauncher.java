/*
 * Starts the application: it builds a browser for the configured port, serves the GWT web app from
 * a local directory through embedded Jetty, and opens the browser once the web app context has
 * started. Before the server starts, the main UI is registered with RegistratorImpl and its
 * CoreManager gets the product info and an optional Google Analytics script. The chosen browser is
 * kept in a static field so stop and maximize can reach it later. launch blocks the calling thread
 * until the Jetty server stops.
 */
package ru.vallera.viki.gwt.launcher;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.ExitStatus;
import ru.vallera.pos.settings.BrowserSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.gwt.eventbus.UIReadyListener;
import ru.vallera.viki.gwt.launcher.browser.Browser;
import ru.vallera.viki.gwt.launcher.browser.BrowserFactory;
import ru.vallera.viki.gwt.launcher.browser.embedded.BrowserCef;
import ru.vallera.viki.gwt.main.CoreManager;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.ui.MainUIBuilder;
import ru.cynelin.start.ProductInfo;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.Constants;

public class VikiGwtLauncher {

    private static final Logger log = LoggerFactory.getLogger(VikiGwtLauncher.class);

    private static final Path GOOGLE_ANALYTICS_SCRIPT = Constants.PATH_CONFIG.resolve("GoogleAnalytics.js");

    /**
     * Set by innerLaunch; null until then, which makes stop fall back to System.exit.
     */
    private static Browser browser;

    public static void launch(LauncherUIInfo settings, UIReadyListener listener, Consumer<Throwable> onError) {
        try {
            innerLaunch(settings, listener, onError);
        } catch (Exception e) {
            // Checked exceptions from Jetty or file reads come out unchecked, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void innerLaunch(LauncherUIInfo settings, UIReadyListener listener, Consumer<Throwable> onError) throws Exception {

        // The same port is given to the browser factory and to the Jetty connector, so the browser
        // reaches this server.
        int PORT = SettingsManager.getSettings(BrowserSettings.class).getPort();

        browser = BrowserFactory.of(settings, PORT)
                .createBrowser();

        // The directory comes from the viki.gwt.deploy.path system property, or "www" relative to
        // the working directory when the property is unset.
        String webAppDirLocation = Optional.ofNullable(System.getProperty("viki.gwt.deploy.path"))
                .orElse("www");

        Path path = Paths.get(webAppDirLocation);
        if (!Files.isDirectory(path)) {
            String error = webAppDirLocation + " is not directory";
            log.error(error);
            throw new IllegalStateException(error);
        }

        log.info("Launch jetty in '{}'. Entry point: 'http://localhost:{}'", webAppDirLocation, PORT);

        WebAppContext handler = new WebAppContext();

        handler.setResourceBase(webAppDirLocation);
        handler.setDescriptor(webAppDirLocation + "/WEB-INF/web.xml");
        handler.setContextPath("/");
        // Classes are resolved from the launcher's own classpath before the web app's, so both
        // share the same registry and UI classes.
        handler.setParentLoaderPriority(true);

        // The browser opens only after the web app context has started, so its first request can
        // be served; a launch failure stops the browser with the error code and is reported
        // through onError.
        handler.addLifeCycleListener(new AbstractLifeCycle.AbstractLifeCycleListener() {

            @Override
            public void lifeCycleStarted(LifeCycle event) {
                log.info("Jetty is launched");
                try {
                    browser.launch();
                    log.info("Browser is launched");
                } catch (Throwable t) {
                    log.error("Browser is not started", t);
                    if (browser != null) {
                        browser.stop(ExitStatus.ERROR.getCode());
                    }
                    onError.accept(t);
                }
            }
        });

        GwtUI uiManager = MainUIBuilder.getInstance().getMainUI();
        RegistratorImpl registrator = RegistratorImpl.getInstance();
        // Registering before getUIManagerSync matters: that call would otherwise block this thread
        // forever.
        registrator.registerUi(uiManager);
        registrator.setUiReadyListener(listener);

        ProductInfo productInfo = StartProductInfo.getInstance();

        CoreManager coreManager = registrator.getUIManagerSync().getCoreManager();

        coreManager.setProductInfo(productInfo);
        // A missing script file gives an empty string, not an error; an existing file is read as
        // UTF-8.
        coreManager.setGoogleAnalyticsScript(Files.exists(GOOGLE_ANALYTICS_SCRIPT) ?
                FileUtils.readFileToString(GOOGLE_ANALYTICS_SCRIPT.toFile(), StandardCharsets.UTF_8) :
                "");

        Server server = new Server(new InetSocketAddress(PORT));
        // Server attribute read by web app code under the key "module".
        server.setAttribute("module", "modules/loader/");
        server.setHandler(handler);

        log.debug("server.start() before call");
        server.start();
        log.debug("server.start() has called");
        // Waits until the server stops, so innerLaunch and launch return only after shutdown.
        server.join();
        log.debug("server.join() has called");
    }

    /**
     * With a browser, shutting down is left to it with the given code; otherwise the JVM exits
     * directly.
     */
    public static void stop(int code) {
        if (browser != null) {
            browser.stop(code);
        } else {
            System.exit(code);
        }
    }

    public static void maximize() {
        // Only the embedded browser can be maximized; for any other browser type this does
        // nothing.
        if (browser instanceof BrowserCef) {
            ((BrowserCef) browser).maximize();
        }
    }
}
