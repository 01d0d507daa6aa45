package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import ru.vallera.viki.gwt.core.client.dialogs.base.VikiNumpadListener;

/**
 * Digits, the delimiter and backspace of a numeric entry; each key goes to the listener with the
 * entity id of the entry.
 */
class Numpad extends Composite {

    Numpad(int entityId, String delimiter, VikiNumpadListener listener) {
        FlowPanel pad = Ui.panel("viki-numpad");
        for (char key : "123456789".toCharArray()) {
            pad.add(Ui.button(String.valueOf(key), () -> listener.onKeyEvent(entityId, key)));
        }
        if (delimiter != null) {
            pad.add(Ui.button(delimiter, () -> listener.onDelimiterEvent(entityId, delimiter)));
        } else {
            pad.add(Ui.label("viki-pinpad-gap", ""));
        }
        pad.add(Ui.button("0", () -> listener.onKeyEvent(entityId, '0')));
        pad.add(Ui.button("⌫", () -> listener.onBackspaceEvent(entityId)));
        initWidget(pad);
    }
}
