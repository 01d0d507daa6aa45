/*
 * Process-wide registry that hands the one GwtUI over from the launcher to the code that waits for
 * it. registerUi fills an awaiter, and every synchronous getter blocks on it, while the onUI*Ready
 * methods run their consumer on CoreExecutor once the value is there. A second awaiter holds the
 * UIReadyListener, and fireUIReady calls that listener with the UI once both have been supplied.
 */
package ru.vallera.viki.gwt.launcher;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.eventbus.BusFactory;
import ru.vallera.viki.gwt.eventbus.ToUIEventBus;
import ru.vallera.viki.gwt.eventbus.UIReadyListener;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.main.GwtUIManager;

public class RegistratorImpl implements Registrator {

    private static final Logger log = LoggerFactory.getLogger(RegistratorImpl.class);

    /**
     * Created eagerly; the three static accessors return this same object typed to different
     * contracts.
     */
    private final static RegistratorImpl instance = new RegistratorImpl();

    private final VikiValueAwaiter<GwtUI> gwtUIVikiValueAwaiter = new VikiValueAwaiter<>("Registrator ui awaiter");
    private final VikiValueAwaiter<UIReadyListener> uiReadyListenerAwaiter = new VikiValueAwaiter<>("Registrator ui Listener Awaiter");
    private final BusFactory busFactory = new BusFactory();

    @Override
    public void onUIManagerReady(Consumer<GwtUIManager> onReady) {
        // The supplier blocks until registerUi runs, so the consumer is delayed rather than called
        // with null.
        CoreExecutor.acceptAsync(onReady, this::getUIManagerSync, getClass(), "OnManagerReady");
    }

    @Override
    public void onUIClientReady(Consumer<GwtUIClient> onReady) {
        CoreExecutor.acceptAsync(onReady, this::getUIClientSync, getClass(), "OnClientReady");
    }

    /**
     * The registered GwtUI serves both as the client and as the manager.
     */
    private GwtUIClient getUIClientSync() {
        return getUISync();
    }

    @Override
    public GwtUIManager getUIManagerSync() {
        return getUISync();
    }

    private GwtUI getUISync() {
        // Blocks the calling thread until registerUi has supplied a value.
        return gwtUIVikiValueAwaiter.waitFor();
    }

    public static RegistratorManager getManagerInstance() {
        return instance;
    }

    public static RegistratorClient getClientInstance() {
        return instance;
    }

    public static RegistratorImpl getInstance() {
        return instance;
    }

    public void setUiReadyListener(UIReadyListener listener) {
        uiReadyListenerAwaiter.set(listener);
        log.info("UIReadyListener added to event bus");
    }

    public synchronized void fireUIReady() {
        // Returns without blocking; the listener is called once it is set, and that callback then
        // waits in turn for the UI to be registered.
        uiReadyListenerAwaiter.asyncAwait(c -> c.onUIReady(gwtUIVikiValueAwaiter.waitFor()));
    }

    @Override
    public void registerUi(GwtUI ui) {
        gwtUIVikiValueAwaiter.set(ui);
        log.debug("UI registered success");
    }

    @Override
    public ToUIEventBus getToUIEventBus() {
        return busFactory.getToUIEventBus();
    }
}
