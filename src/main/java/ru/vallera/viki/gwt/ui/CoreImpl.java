/*
 * Bridges the UI loader and the browser side. Setters store handlers and product values in named
 * VikiValueAwaiter holders, and the getters and fire methods read them back through waitFor. Each
 * read therefore depends on the matching setter having run, or on a constructor default. Only the
 * idle timeout (0) and the logo start with a default. The hardware button executor is a plain
 * field instead. exit stops the launcher and, in two modes, the JVM.
 */
package ru.vallera.viki.gwt.ui;

import java.time.Duration;

import ru.vallera.pos.settings.BrowserSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.launcher.VikiGwtLauncher;
import ru.vallera.viki.gwt.main.Core;
import ru.vallera.viki.gwt.main.keyboard.LongPressExecutor;
import ru.vallera.viki.gwt.main.keyboard.keys.KeyEventHandler;
import ru.cynelin.start.BrandType;
import ru.cynelin.start.ProductInfo;
import ru.cynelin.start.StartProductInfo;

class CoreImpl implements Core {

	private final VikiValueAwaiter<Runnable> onShowScreensaver = new VikiValueAwaiter<>("onShowScreensaver");
	private final VikiValueAwaiter<Runnable> onHideScreensaver = new VikiValueAwaiter<>("onHideScreensaver");
	/**
	 * 0 (no screensaver) until the loader sets the screensaver: a getter waits on the one UI thread,
	 * and a register with the screensaver off never sets it.
	 */
	private final VikiValueAwaiter<Integer> timeoutAwaiter = new VikiValueAwaiter<>("timeoutAwaiter", 0);
	private final VikiValueAwaiter<Boolean> standaloneAwaiter = new VikiValueAwaiter<>("standaloneAwaiter");
	private final VikiValueAwaiter<String> primaryStyleAwaiter = new VikiValueAwaiter<>("primaryStyleAwaiter");
	private final VikiValueAwaiter<String> versionAwaiter = new VikiValueAwaiter<>("versionAwaiter");
	/**
	 * Starts at "viki_logo", so getLogo has a value before setLogo runs.
	 */
	private final VikiValueAwaiter<String> logoAwaiter = new VikiValueAwaiter<>("logoAwaiter", "viki_logo");
	private final VikiValueAwaiter<String> googleAnalyticsScriptAwaiter = new VikiValueAwaiter<>("googleAnalyticsScriptAwaiter");
	private final VikiValueAwaiter<Runnable> shutdownHandler = new VikiValueAwaiter<>("shutdownHandler");
	private final VikiValueAwaiter<KeyEventHandler> keyEventHandler = new VikiValueAwaiter<>("keyEventHandler");
	/**
	 * Not wrapped in an awaiter: both hardware button fire methods dereference it directly, so
	 * setHardwareButtonExecutor must run before either of them.
	 */
	private LongPressExecutor hardwareButtonExecutor;


	public int getIdleTimeout() {
		return timeoutAwaiter.waitFor();
	}

	public Boolean isStandalone() {
		return standaloneAwaiter.waitFor();
	}

	public String getPrimaryStyle() {
		return primaryStyleAwaiter.waitFor();
	}

	public String getVersion() {
		return versionAwaiter.waitFor();
	}

	public String getLogo() {
		return logoAwaiter.waitFor();
	}

	public String getGoogleAnalyticsScript() {
		return googleAnalyticsScriptAwaiter.waitFor();
	}

	public void fireShowScreensaver() {
		// The stored Runnable runs on the thread that called the fire method.
		onShowScreensaver.waitFor().run();
	}

	public void fireHideScreensaver() {
		onHideScreensaver.waitFor().run();
	}

	public void fireHardwareButtonReleased() {
		hardwareButtonExecutor.onReleased();
	}

	public void fireHardwareButtonPressed() {
		hardwareButtonExecutor.onPressed();
	}

	public void fireCopy() {
		keyEventHandler.waitFor().onCopy();
	}

	public void firePaste() {
		keyEventHandler.waitFor().onPaste();
	}

	public void fireKeySequence(String keySequence) {
		keyEventHandler.waitFor().onKeySequence(keySequence);
	}

	@Override
	public void setScreensaverHandlers(Duration timeout, Runnable onShowScreenSaver, Runnable onHideScreenSaver) {
		// Both handlers are stored before the timeout is set.
		onShowScreensaver.set(onShowScreenSaver);
		onHideScreensaver.set(onHideScreenSaver);
		// The millisecond count is cast to int, so five minutes gives 300000. Durations above
		// Integer.MAX_VALUE milliseconds, about 24.8 days, wrap.
		timeoutAwaiter.set((int) timeout.toMillis());
	}

	@Override
	public void setHardwareButtonExecutor(LongPressExecutor executor) {
		hardwareButtonExecutor = executor;
	}

	@Override
	public void exit(int exitCode) {
		// начинаем останавливать приложение
		VikiGwtLauncher.stop(exitCode);

		// во встроенном режиме или в собственном браузере завершаем процесс JVM
		if (StartProductInfo.getInstance().isEmbedded() || SettingsManager.getSettings(BrowserSettings.class).isCustomBrowser()) {
			// In every other mode the method returns after stopping the launcher, and the JVM
			// keeps running.
			System.exit(exitCode);
		}
	}

	@Override
	public void setShutdownHandler(Runnable shutdownHandler) {
		this.shutdownHandler.set(shutdownHandler);
	}

	@Override
	public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
		this.keyEventHandler.set(keyEventHandler);
	}

	@Override
	public void doShutdown() {
		// Runs the stored handler on the calling thread, after the handler has been set.
		shutdownHandler.waitFor().run();
	}

	@Override
	public void setProductInfo(ProductInfo productInfo) {
		BrandType brandType = StartProductInfo.getInstance().getBrandType();
		// The style is the lowercased product type name, a space, then the brand style. For
		// example, a type constant STANDARD with brand style "x" gives "standard x".
		primaryStyleAwaiter.set(productInfo.getType().name().toLowerCase() + " " + brandType.getStyle());
		standaloneAwaiter.set(productInfo.isStandalone());
		// The version is stored in its comparable string form, not as the version object.
		versionAwaiter.set(productInfo.getVersion().toComparableString());
	}

	@Override
	public void setLogo(String logo) {
		logoAwaiter.set(logo);
	}

	@Override
	public void setGoogleAnalyticsScript(String javaScript) {
		googleAnalyticsScriptAwaiter.set(javaScript);
	}

	@Override
	public KeyEventHandler getKeyEventHandler() {
		return keyEventHandler.waitFor();
	}
}
