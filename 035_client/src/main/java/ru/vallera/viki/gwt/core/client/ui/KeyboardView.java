package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import gwt.material.design.client.ui.MaterialButton;

import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.keyboard.ShiftStates;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.HideKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.HideKeyboardEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowKeyboardEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The on-screen keyboard: letters of the Russian or English layout, or a numpad, as the task
 * says; every key goes to {@code KeyboardService}.
 */
class KeyboardView extends Composite implements ShowKeyboardEvent.Handler, HideKeyboardEvent.Handler {

    private static final String[] RU = {"йцукенгшщзх", "фывапролджэ", "ячсмитьбю"};
    private static final String[] ENG = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String DIGITS = "1234567890";

    private final FlowPanel panel = Ui.panel("viki-keyboard");
    private ShowKeyboardTask task;
    private KeyboardLayout layout;
    private ShiftStates shift = ShiftStates.NONE;

    KeyboardView() {
        initWidget(panel);
        panel.setVisible(false);
        Shell.BUS.addHandler(ShowKeyboardEvent.TYPE, this);
        Shell.BUS.addHandler(HideKeyboardEvent.TYPE, this);
    }

    @Override
    public void onShowKeyboard(ShowKeyboardTask task) {
        this.task = task;
        KeyboardInfo info = task.getInfo();
        layout = info.getLayout();
        shift = info.getShiftState() == null ? ShiftStates.NONE : info.getShiftState();
        render();
        panel.setVisible(true);
    }

    @Override
    public void onHideKeyboard(HideKeyboardTask task) {
        panel.setVisible(false);
    }

    private void render() {
        KeyboardInfo info = task.getInfo();
        panel.clear();
        panel.setStyleName("viki-keyboard");
        panel.addStyleName("viki-keyboard-" + info.getType().name().toLowerCase());
        if (info.getType() == KeyboardType.NUMPAD || layout == KeyboardLayout.NUMPAD) {
            FlowPanel row = Ui.panel("viki-keyboard-row");
            for (char c : DIGITS.toCharArray()) {
                row.add(key(c));
            }
            panel.add(row);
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
                Server.Keyboard.I.changeLayout(layout);
                render();
            }));
            MaterialButton space = Ui.button(" ", () -> Server.Keyboard.I.applyKey(' '));
            space.addStyleName("viki-key-space");
            row.add(space);
            panel.add(row);
        }
        FlowPanel controls = Ui.panel("viki-keyboard-row");
        if (info.hasDelimiter() && info.getDelimiter() != null) {
            String delimiter = String.valueOf(info.getDelimiter());
            controls.add(Ui.button(delimiter, () -> Server.Keyboard.I.applyDelimiter(delimiter)));
        }
        controls.add(Ui.button("⌫", Server.Keyboard.I::applyBackspace));
        if (info.isVisibleAddButton()) {
            MaterialButton add = new MaterialButton();
            add.addStyleName("viki-button");
            add.setText("+");
            add.addClickHandler(e -> Server.Keyboard.I.addAction());
            controls.add(add);
        }
        MaterialButton enter = Ui.button("↵", Server.Keyboard.I::applyAction);
        enter.addStyleName("viki-key-enter");
        Ui.skin(enter, info.getMainIconSkin());
        PropertyRegistrator.registerEnabledProperty(enter, task.getEnabledMainButton());
        controls.add(enter);
        if (info.isHidable()) {
            controls.add(Ui.button("▾", Server.Keyboard.I::applyHide));
        }
        panel.add(controls);
    }

    private FlowPanel row(String keys) {
        FlowPanel row = Ui.panel("viki-keyboard-row");
        for (char c : keys.toCharArray()) {
            row.add(key(c));
        }
        return row;
    }

    private MaterialButton key(char c) {
        char typed = shift == ShiftStates.NONE ? c : Character.toUpperCase(c);
        return Ui.button(String.valueOf(typed), () -> {
            Server.Keyboard.I.applyKey(typed);
            if (shift == ShiftStates.SHIFT) {
                shift = ShiftStates.NONE;
                render();
            }
        });
    }
}
