/*
 * Shows the application in an embedded CEF window opened on the local HTTP port. setup must come
 * before launch, getVersion and stop, since it creates the CEFFrame they use; it also sets the
 * icon, title, close and key handlers and frame size. Window close and Alt+F4 both go through
 * doClose, and stop saves size and location to ApplicationSettings before exiting the frame.
 */
package ru.vallera.viki.gwt.launcher.browser.embedded;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.cef.CEFFrame;
import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandlerAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.ExitStatus;
import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.utils.BytesUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.launcher.browser.Browser;
import ru.vallera.viki.gwt.main.keyboard.keys.KeyEventHandler;
import ru.cynelin.start.BrandType;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.utils.ScreenUtils;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class BrowserCef implements Browser {
	protected static final Logger log = LoggerFactory.getLogger(Browser.class);

	private final StartSettings startSettings = SettingsManager.getSettings(StartSettings.class);
	private final ApplicationSettings appSettings = SettingsManager.getSettings(ApplicationSettings.class);

	private CEFFrame cefFrame;
	private final ReentrantLock closeLocker = new ReentrantLock();
	/**
	 * Counts close requests made while the close lock was held elsewhere.
	 */
	private int tryCount;
    private static final int MAX_TRY_COUNT = 2;

    @Override
	public void launch() {
		cefFrame.setVisible(true);
		// Front, revalidate and repaint are queued onto the Swing event thread.
		SwingUtilities.invokeLater(() -> {
			cefFrame.toFront();
			cefFrame.revalidate();
			cefFrame.repaint();
		});
		writePID();
		if (startSettings.isFullScreenMode()) {
			// Maximizing waits one second on a background thread, after the frame is already
			// shown.
			CoreExecutor.runAsync(() -> {
				ThreadUtils.sleep(Duration.ofSeconds(1));
				maximize();
			}, getClass());
		}
	}

	/**
	 * Also used by CustomBrowser. If start.flag exists, its timestamp is read, the file deleted,
	 * and the time until now logged and stored in seconds; then cash.pid gets the process id. One
	 * try covers both, so a malformed timestamp also skips cash.pid, with only a warning logged.
	 */
	static void writePID() {
		try {
			final Path f = Paths.get("start.flag");
			if (Files.exists(f)) {
				final String s = FileUtils.readFileToString(f.toFile(), Charset.defaultCharset());
				Files.delete(f);
				final LocalDateTime start = LocalDateTime.parse(s, Pattern.DDMMYYYY_HHmmss_dots_colon.formatter());
				final Duration splashDuration = Duration.between(start, Now.localDateTime());
				log.debug("Browser has started {}", DurationFormatUtils.formatDurationHMS(splashDuration.toMillis()));
				SettingsManager.getSettings(StartSettings.class).setLastSplashDuration(splashDuration.getSeconds());
			}

			// The text before the first @ of the runtime name is kept, e.g. 4242@till gives 4242.
			String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
			FileUtils.writeStringToFile(new File("cash.pid"), pid, Charset.defaultCharset());
		} catch (Exception e) {
			log.warn("Can't write cash.pid file", e);
		}
	}

	@Override
	public void setup(final LauncherUIInfo settings, final int port) {
		final BrandType brand = StartProductInfo.getInstance().getBrandType();
		// A missing resource or an unreadable image gives a null icon instead of an error.
		final Image iconImage = Optional.ofNullable(getClass().getResource(brand.getIconFileName())).map(icon -> {
			try {
				return ImageIO.read(icon);
			} catch (Exception e) {
				log.warn("Can't load icon", e);
				return null;
			}
		}).orElse(null);
		cefFrame = new CEFFrame("http://localhost:" + port, iconImage);

		final String header = brand == BrandType.EMPTY ? "Примерная Касса" : brand.getTitle();
		cefFrame.setTitle(String.format("%s (%s)",
			header,
			StartProductInfo.getInstance().getVersion().toComparableString()));

		prepareHandlers();
		prepareFrameSize(settings);
	}

	@Override
	public String getVersion() {
		return cefFrame.getVersion();
	}

	private void prepareFrameSize(final LauncherUIInfo settings) {
		final Dimension defaultSize = new Dimension(settings.getWidth(), settings.getHeight());
		final Dimension size = appSettings.getSize(defaultSize);
		final Point location = appSettings.getLocation();

		final Dimension systemScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Screen taller than 800 and saved width narrower than the screen: only the content pane
		// is sized, and the minimum stays the default. Otherwise the frame is sized and maximized,
		// its minimum being the saved size on screens up to 800 high. E.g. 1040 wide on 1920×1080
		// takes the first branch; 1366×768 takes the second.
		if (systemScreenSize.height > 800 && size.width < systemScreenSize.width) {
			cefFrame.getContentPane().setSize(size);
			cefFrame.getContentPane().setPreferredSize(size);
			cefFrame.getContentPane().setMinimumSize(defaultSize);
			cefFrame.setMinimumSize(defaultSize);
		} else {
			cefFrame.setSize(size);
			cefFrame.setPreferredSize(size);
			cefFrame.setMinimumSize(systemScreenSize.height <= 800 ? size : defaultSize);
			cefFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		if (startSettings.isFullScreenMode()) {
			cefFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
			// setUndecorated precedes pack, because Swing rejects it once pack has made the frame
			// displayable.
			cefFrame.setUndecorated(true);
			cefFrame.setLocation(0, 0);
			cefFrame.pack();
			if (startSettings.isDecreaseResolution()) {
				ScreenUtils.decreaseResolution(cefFrame);
			}
		} else {
			cefFrame.pack();
			if (location != null) {
				cefFrame.setLocation(location);
			} else {
				cefFrame.setLocationRelativeTo(null);
			}
		}
	}

	/**
	 * Key handling is attached only once the UI manager is ready, since the key handler comes from
	 * its core manager.
	 */
	private void prepareHandlers() {
		// Handle frame close event
		cefFrame.setCloseEventInterceptor(() -> CoreExecutor.runAsync(this::doClose, BrowserCef.class));

		// Intercept keys
		RegistratorImpl.getManagerInstance().onUIManagerReady(ui -> {
			final KeyEventHandler handler = ui.getCoreManager().getKeyEventHandler();
			cefFrame.addKeyboardHandler(new CefKeyboardHandlerAdapter() {
				@Override
				public boolean onKeyEvent(final CefBrowser browser, final CefKeyEvent event) {
                    // Each shortcut acts only on key-down and swallows its key-up; all other keys,
                    // key-ups included, go to the handler, and every event is reported as handled.
                    final boolean keyUp = event.type == CefKeyEvent.EventType.KEYEVENT_KEYUP;
                    if ((event.windows_key_code == 115) && ((event.modifiers & 8) != 0)) { // Alt + F4
						if (!keyUp) CoreExecutor.runAsync(() -> doClose(), BrowserCef.class);
					} else if ((event.windows_key_code == KeyEvent.VK_C)
						&& BytesUtils.hasBit(event.modifiers, 2)) { // Ctrl+C
						if (!keyUp) handler.onCopy();
					} else if ((event.windows_key_code == KeyEvent.VK_V)
						&& BytesUtils.hasBit(event.modifiers, 2)) { // Ctrl+V
						if (!keyUp) handler.onPaste();
					} else if ((event.windows_key_code == KeyEvent.VK_INSERT)
						&& BytesUtils.hasBit(event.modifiers, 2)) { // Ctrl+Insert
						if (!keyUp) handler.onCopy();
					} else if ((event.windows_key_code == KeyEvent.VK_INSERT)
						&& BytesUtils.hasBit(event.modifiers, 1)) { // Shift+Insert
						if (!keyUp) handler.onPaste();
					} else {
						handler.onKeyEvent(Key.of(event));
					}

					return true;
				}
			});
		});

	}

	/**
	 * The first request takes closeLocker, which is not released here, and starts shutdown.
	 * Requests while another thread holds it increment tryCount; with MAX_TRY_COUNT 2, the third
	 * (tryCount 3) stops a registered fiscal printer and exits with the error code. Being
	 * reentrant, the lock lets the holding thread in again.
	 */
	private void doClose() {
		if (closeLocker.tryLock()) {
			RegistratorImpl.getManagerInstance().getUIManagerSync().getCoreManager().doShutdown();
			tryCount = 0;
		} else {
			if (++tryCount > MAX_TRY_COUNT) {
				VikiBundleManager.getBeanOptional(FiscalPrinter.class).ifPresent(HardwareModule::stop);
				stop(ExitStatus.ERROR.getCode());
			}
		}
	}

	@Override
	public void stop(final int code) {
		// Saved first so the next setup restores size and location.
		appSettings.setSize(cefFrame.getSize());
		appSettings.setLocation(cefFrame.getLocation());
		cefFrame.exit(code);
	}

	public void maximize() {
		cefFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
}
