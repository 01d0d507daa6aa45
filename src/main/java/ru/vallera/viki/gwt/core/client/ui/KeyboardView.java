package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import ru.vallera.viki.gwt.core.client.keyboard.KeyboardClientListener;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.HideKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.HideKeyboardEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowKeyboardEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.HideAllEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.HideAllTask;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The on-screen keyboard that the server shows and hides (closing a dialog hides all, the keyboard
 * too); every key goes to {@code KeyboardService}.
 */
class KeyboardView extends Composite implements ShowKeyboardEvent.Handler, HideKeyboardEvent.Handler,
        HideAllEvent.Handler, KeyboardClientListener {

    private final FlowPanel panel = Ui.panel("viki-keyboard");

    KeyboardView() {
        initWidget(panel);
        panel.setVisible(false);
        Shell.BUS.addHandler(ShowKeyboardEvent.TYPE, this);
        Shell.BUS.addHandler(HideKeyboardEvent.TYPE, this);
        Shell.BUS.addHandler(HideAllEvent.TYPE, this);
    }

    @Override
    public void onShowKeyboard(ShowKeyboardTask task) {
        panel.clear();
        panel.add(new Keys(task.getInfo(), task.getEnabledMainButton(), this));
        panel.setVisible(true);
    }

    @Override
    public void onHideKeyboard(HideKeyboardTask task) {
        panel.setVisible(false);
    }

    @Override
    public void onHideAll(HideAllTask task) {
        panel.setVisible(false);
    }

    @Override
    public void applyKey(char key) {
        Server.Keyboard.I.applyKey(key);
    }

    @Override
    public void applyDelimiter(String delimiter) {
        Server.Keyboard.I.applyDelimiter(delimiter);
    }

    @Override
    public void applyBackspace() {
        Server.Keyboard.I.applyBackspace();
    }

    @Override
    public void applyAction() {
        Server.Keyboard.I.applyAction();
    }

    @Override
    public void addAction() {
        Server.Keyboard.I.addAction();
    }

    @Override
    public void applyHide() {
        Server.Keyboard.I.applyHide();
    }

    @Override
    public void changeLayout(KeyboardLayout layout) {
        Server.Keyboard.I.changeLayout(layout);
    }
}
