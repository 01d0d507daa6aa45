// Stand-in for org.cef.handler.CefKeyboardHandlerAdapter of JCEF (Chromium Embedded Framework for
// Java): the adapter BrowserCef extends to receive key events of the embedded browser.
package org.cef.handler;

import org.cef.browser.CefBrowser;

public abstract class CefKeyboardHandlerAdapter implements CefKeyboardHandler {

	@Override
	public boolean onKeyEvent(CefBrowser browser, CefKeyEvent event) {
		return false;
	}
}
