/*
 * Controls the on-screen keyboard: showing it for a listener, task or keyboard layout, hiding it,
 * and passing raw keys and copy/paste through it. The boolean results come from the
 * implementation.
 */
package ru.vallera.viki.gwt.main;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;

public interface KeyboardManager extends Manager {

    void show(KeyboardListener customListener, ShowKeyboardTask showTask);

    void show(KeyboardListener customListener);

    void hide();

    void show(ru.vallera.viki.gwt.keyboard.Keyboard keyboard);

    boolean onRawKey(Key key);

    boolean onCopy();

    boolean onPaste(String value);

    boolean isKeyboardShown();
}
