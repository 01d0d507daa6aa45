/*
 * Listens on the page body for two kinds of input. Each keypress appends its character to a buffer
 * and restarts a short timer. When the timer fires, the callback gets the whole buffered string
 * and the buffer is emptied. Key releases are handled separately: backspace, escape and function
 * keys go straight to the callback, and the Ctrl and Shift combinations run the copy or paste
 * hooks.
 */
package ru.vallera.viki.gwt.core.client.js;

import com.google.gwt.user.client.Timer;

import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;
import gwt.material.design.jquery.client.api.KeyEvent;

import jsinterop.annotations.JsType;

@JsType
public class BarcodeInterop {

    /**
     * Quiet gap in milliseconds that ends a scan; keys arriving closer together than this join the
     * same string.
     */
    private static final int DELAY = 50;
    private String barcode = "";
    private final Timer timer;

    public BarcodeInterop(Functions.Func1<String> callback, Runnable copy, Runnable paste) {
        timer = new Timer() {
            @Override
            public void run() {
                callback.call(barcode);
                // Emptying the buffer after delivery makes the next burst of keys start a new
                // string.
                barcode = "";
                timer.cancel();
            }
        };
        JQueryElement body = JQuery.$("body");
        body.keypress(this::accumulate);
        body.keyup(e -> keyUp(e, callback, copy, paste));
    }

    private Object keyUp(KeyEvent event, Functions.Func1<String> callback, Runnable copy, Runnable paste) {
        if (event.getKeyCode() == 8 || event.getKeyCode() == 27
                || event.getKeyCode() >= 112 && event.getKeyCode() <= 123) { //backspace, escape or function keys
            // Sends the key code itself cast to a char, so escape (27) arrives as a one-character
            // string with code 27, on the same callback as scanned strings.
            callback.call((char) event.getKeyCode() + "");
        } else if (event.isCtrlKey()) {
            if (event.getKeyCode() == 67 || event.getKeyCode() == 45) { //c or insert
                copy.run();
            } else if (event.getKeyCode() == 86) {
                paste.run();
            }
        } else if (event.isShiftKey()) {
            if (event.getKeyCode() == 45) { //insert
                paste.run();
            }
        }
        return null;
    }

    private Object accumulate(KeyEvent e) {
        barcode += (char) e.getKeyCode();
        prolong();
        return null;
    }

    private void prolong() {
        // Cancelling before rescheduling restarts the window on each key: keys at 0, 30 and 60 ms
        // fire the callback once, at 110 ms.
        timer.cancel();
        timer.schedule(DELAY);
    }
}
