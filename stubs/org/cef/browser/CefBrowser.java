// Stand-in for org.cef.browser.CefBrowser of JCEF (Chromium Embedded Framework for Java), which the
// embedded browser window (BrowserCef) ships natively; only the type is used here.
package org.cef.browser;

public interface CefBrowser {
}
