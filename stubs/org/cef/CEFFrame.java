// Stand-in for org.cef.CEFFrame, the window of the native embedded Chromium browser (JCEF) that
// BrowserCef shows; it is delivered with the embedded build, not by a registry. This stand-in is a
// plain window without a browser inside: it closes through the interceptor BrowserCef gives it, but
// renders nothing, sends no key events and has no browser version.
package org.cef;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.cef.handler.CefKeyboardHandlerAdapter;

public class CEFFrame extends JFrame {

	private Runnable closeEventInterceptor;

	public CEFFrame(String url, Image icon) {
		if (icon != null) {
			setIconImage(icon);
		}
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (closeEventInterceptor != null) {
					closeEventInterceptor.run();
				}
			}
		});
	}

	/**
	 * No browser is embedded, so there is no version to report.
	 */
	public String getVersion() {
		return null;
	}

	public void setCloseEventInterceptor(Runnable closeEventInterceptor) {
		this.closeEventInterceptor = closeEventInterceptor;
	}

	/**
	 * No browser is embedded, so no key event ever reaches the handler.
	 */
	public void addKeyboardHandler(CefKeyboardHandlerAdapter handler) {
	}

	public void exit(int code) {
		dispose();
		System.exit(code);
	}
}
