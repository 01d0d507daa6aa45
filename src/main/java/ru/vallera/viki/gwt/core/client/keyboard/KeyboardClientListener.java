/*
 * Receives on-screen keyboard input: characters, delimiters, backspace, action keys, hiding and
 * layout switches.
 */
package ru.vallera.viki.gwt.core.client.keyboard;

public interface KeyboardClientListener {

    void applyKey(char key);

    void applyDelimiter(String delimiter);

    void applyBackspace();

    void applyAction();

    void addAction();

    void applyHide();

    void changeLayout(KeyboardLayout layout);

}
