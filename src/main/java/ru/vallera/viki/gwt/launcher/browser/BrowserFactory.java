/*
 * Supplies a Browser and its version; of returns an implementation bound to UI settings and port.
 */
package ru.vallera.viki.gwt.launcher.browser;

import ru.vallera.viki.gwt.launcher.LauncherUIInfo;

public interface BrowserFactory {
    Browser createBrowser();

    String getBrowserVersion();

    static BrowserFactory of(LauncherUIInfo settings, int port) {
        return new BrowserFactoryImpl(settings, port);
    }
}
