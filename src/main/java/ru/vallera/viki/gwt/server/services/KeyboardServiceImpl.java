/*
 * On-screen keyboard servlet: show and hide reach the UI as tasks through sendEvent. Key,
 * delimiter, backspace, action, hide and layout input from the UI is forwarded to the keyboard
 * client. Every listener method goes through getClientSync, so it depends on the awaiter having
 * been set in the ready callback.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.KeyboardEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardClientListener;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.places.KeyboardClient;
import ru.vallera.viki.gwt.core.client.tasks.HideKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.server.rpc.KeyboardService;

public class KeyboardServiceImpl extends EventSourceService<KeyboardClient, KeyboardEventSource> implements
        KeyboardService, KeyboardEventSource, KeyboardClientListener {

    private static final long serialVersionUID = 1565423742487216916L;

    /**
     * A single hide task, reused on every hide call.
     */
    private HideKeyboardTask hideTask = new HideKeyboardTask();

    public KeyboardServiceImpl() {
        // The keyboard client is taken from the UI client in the ready callback, which also
        // installs this service as its event source.
        super(GwtUIClient::getKeyboardClient);
    }

    @Override
    public void show(ShowKeyboardTask task) {
        sendEvent(task);
    }

    @Override
    public void hide() {
        sendEvent(hideTask);
    }

    @Override
    protected KeyboardEventSource getInvoker() {
        return this;
    }

    @Override
    public void applyDelimiter(String delimiter) {
        getClientSync().applyDelimiter(delimiter);
    }

    @Override
    public void applyKey(char keycode) {
        getClientSync().applyKey(keycode);
    }

    @Override
    public void applyBackspace() {
        getClientSync().applyBackspace();
    }

    @Override
    public void applyAction() {
        getClientSync().applyAction();
    }

    @Override
    public void addAction() {
        getClientSync().addAction();
    }

    @Override
    public void applyHide() {
        // This forwards the UI's hide request to the client; it does not send hideTask itself,
        // which only hide does.
        getClientSync().applyHide();
    }

    @Override
    public void changeLayout(KeyboardLayout newLayout) {
        getClientSync().changeLayout(newLayout);
    }

}
