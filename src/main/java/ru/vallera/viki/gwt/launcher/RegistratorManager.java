/*
 * Manager-facing contract: register the GwtUI, obtain it synchronously or through a callback, and
 * reach the event bus that carries events to the UI.
 */
package ru.vallera.viki.gwt.launcher;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.eventbus.ToUIEventBus;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.main.GwtUIManager;

public interface RegistratorManager {

    ToUIEventBus getToUIEventBus();

    void onUIManagerReady(Consumer<GwtUIManager> onReady);

    void registerUi(GwtUI ui);

    /**
     * In RegistratorImpl this blocks until registerUi has been called.
     */
    GwtUIManager getUIManagerSync();
}
