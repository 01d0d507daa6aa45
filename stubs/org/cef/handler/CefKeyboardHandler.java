// Stand-in for org.cef.handler.CefKeyboardHandler of JCEF (Chromium Embedded Framework for Java):
// only the key event passed to BrowserCef's keyboard handler, with the fields read there.
package org.cef.handler;

import org.cef.browser.CefBrowser;

public interface CefKeyboardHandler {

	final class CefKeyEvent {

		public enum EventType {
			KEYEVENT_RAWKEYDOWN,
			KEYEVENT_KEYDOWN,
			KEYEVENT_KEYUP,
			KEYEVENT_CHAR
		}

		public final EventType type;
		public final int modifiers;
		public final int windows_key_code;
		public final char character;

		public CefKeyEvent(EventType type, int modifiers, int windows_key_code, char character) {
			this.type = type;
			this.modifiers = modifiers;
			this.windows_key_code = windows_key_code;
			this.character = character;
		}
	}

	boolean onKeyEvent(CefBrowser browser, CefKeyEvent event);
}
