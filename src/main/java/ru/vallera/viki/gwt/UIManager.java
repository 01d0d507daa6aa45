package ru.vallera.viki.gwt;

import java.util.function.Consumer;
import java.util.function.Function;

import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.Manager;

/**
 * Получает событие загрузки интерфейса и предоставляет загруженный интерфейс другим задачам.
 *
 * <pre>
 * {@link #getUISync()} - этот метод ожидает, пока интерфейс будет загружен
 * </pre>
 */
public class UIManager implements UILoadListener {

    private static final UIManager instance = new UIManager();

    /**
     * Null until eventCashLoad runs. Other code reads it only through getUISync, after the lock
     * has been released.
     */
    private GwtUIManager newUI;

    private final VikiLocker lock = new VikiLocker();

    public static UIManager getInstance() {
        return instance;
    }

    /**
     * Асинхронно, через {@link CoreExecutor}, дожидается интерфейса, получает из него менеджер и передаёт его
     * потребителю.
     */
    public static <T extends Manager> void onUIReadyManager(Function<GwtUIManager, T> ui, Consumer<T> managerConsumer) {
        CoreExecutor.runAsync(() -> managerConsumer.accept(ui.apply(UIManager.getUISync())), UIManager.class);
    }

    /**
     * Асинхронно, через {@link CoreExecutor}, дожидается интерфейса и передаёт его потребителю.
     */
    public static void onUIReady(Consumer<GwtUIManager> ui) {
        CoreExecutor.runAsync(() -> ui.accept(UIManager.getUISync()), UIManager.class);
    }

    @Override
    public void eventCashLoad(GwtUIManager ui) {
        // Assigned before countDown, so a thread released by the lock reads the stored interface
        // instead of null.
        newUI = ui;
        lock.countDown();
    }

    /**
     * Blocks the calling thread until eventCashLoad has run. Calling it on the thread that must
     * deliver that event would never return, so the helpers above call it from a background task.
     */
    public static GwtUIManager getUISync() {
        instance.lock.await();
        return instance.newUI;
    }

}
