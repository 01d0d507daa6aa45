package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import gwt.material.design.client.ui.MaterialButton;

import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardClientListener;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.keyboard.ShiftStates;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Keys of the Russian or English layout, or a numpad, as the keyboard info says; each key goes
 * to the listener.
 */
class Keys extends Composite {

    private static final String[] RU = {"йцукенгшщзх", "фывапролджэ", "ячсмитьбю"};
    private static final String[] ENG = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String DIGITS = "1234567890";

    private final FlowPanel panel = Ui.panel("viki-keys");
    private final KeyboardInfo info;
    private final KeyboardClientListener listener;
    private final VikiClientProperty<Boolean> enabledMainButton;
    private KeyboardLayout layout;
    private ShiftStates shift;

    Keys(KeyboardInfo info, VikiClientProperty<Boolean> enabledMainButton, KeyboardClientListener listener) {
        this.info = info;
        this.listener = listener;
        this.enabledMainButton = enabledMainButton;
        layout = info.getLayout();
        shift = info.getShiftState() == null ? ShiftStates.NONE : info.getShiftState();
        initWidget(panel);
        render();
    }

    private void render() {
        panel.clear();
        panel.setStyleName("viki-keys");
        panel.addStyleName("viki-keyboard-" + info.getType().name().toLowerCase());
        if (info.getType() == KeyboardType.NUMPAD || layout == KeyboardLayout.NUMPAD) {
            panel.add(row(DIGITS));
        } else {
            panel.add(row(DIGITS));
            for (String letters : layout == KeyboardLayout.ENG ? ENG : RU) {
                panel.add(row(letters));
            }
            FlowPanel row = Ui.panel("viki-keyboard-row");
            MaterialButton shiftKey = Ui.button("⇧", () -> {
                shift = ShiftStates.next(shift);
                render();
            });
            if (shift.getStyleName() != null) {
                shiftKey.addStyleName(shift.getStyleName());
            }
            row.add(shiftKey);
            row.add(Ui.button(layout == KeyboardLayout.ENG ? "RU" : "EN", () -> {
                layout = layout == KeyboardLayout.ENG ? KeyboardLayout.RU : KeyboardLayout.ENG;
                listener.changeLayout(layout);
                render();
            }));
            MaterialButton space = Ui.button(" ", () -> listener.applyKey(' '));
            space.addStyleName("viki-key-space");
            row.add(space);
            panel.add(row);
        }
        FlowPanel controls = Ui.panel("viki-keyboard-row");
        if (info.hasDelimiter() && info.getDelimiter() != null) {
            String delimiter = String.valueOf(info.getDelimiter());
            controls.add(Ui.button(delimiter, () -> listener.applyDelimiter(delimiter)));
        }
        controls.add(Ui.button("⌫", listener::applyBackspace));
        if (info.isVisibleAddButton()) {
            controls.add(Ui.button("+", listener::addAction));
        }
        MaterialButton enter = Ui.button("↵", listener::applyAction);
        enter.addStyleName("viki-key-enter");
        Ui.skin(enter, info.getMainIconSkin());
        PropertyRegistrator.registerEnabledProperty(enter, enabledMainButton);
        controls.add(enter);
        if (info.isHidable()) {
            controls.add(Ui.button("▾", listener::applyHide));
        }
        panel.add(controls);
    }

    private FlowPanel row(String keys) {
        FlowPanel row = Ui.panel("viki-keyboard-row");
        for (char c : keys.toCharArray()) {
            char typed = shift == ShiftStates.NONE ? c : Character.toUpperCase(c);
            row.add(Ui.button(String.valueOf(typed), () -> {
                listener.applyKey(typed);
                if (shift == ShiftStates.SHIFT) {
                    shift = ShiftStates.NONE;
                    render();
                }
            }));
        }
        return row;
    }
}
