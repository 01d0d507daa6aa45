/*
 * Default routing of raw input: each key, copy and paste goes to the keyboard manager first and
 * reaches the dialog manager only when the keyboard manager returns false.
 */
package ru.vallera.viki.core.events;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.main.GwtUIManager;

/**
 * Слушатель для получения необработанных нажатий клавиш
 */
public interface RawKeyListener {

    default void onRawKey(Key key) {
        GwtUIManager ui = UIManager.getUISync();
        if (!ui.getKeyboardManager().onRawKey(key)) {
            ui.getDialogManager().onRawKey(key);
        }
    }

    default void onCopy() {
        GwtUIManager ui = UIManager.getUISync();
        if (!ui.getKeyboardManager().onCopy()) {
            ui.getDialogManager().onCopy();
        }
    }

    /**
     * Returns true if the keyboard manager consumed the text, otherwise whatever the dialog
     * manager returns.
     */
    default boolean onPaste(String text) {
        GwtUIManager ui = UIManager.getUISync();
        if (!ui.getKeyboardManager().onPaste(text)) {
            return ui.getDialogManager().onPaste(text);
        }
        return true;
    }
}
